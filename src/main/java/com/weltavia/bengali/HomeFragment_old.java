/*
 * Empty support-library Fragment with no views or behaviour of its own.
 */
package com.weltavia.bengali;

import android.support.v4.app.Fragment;

public class HomeFragment_old extends Fragment {
}
