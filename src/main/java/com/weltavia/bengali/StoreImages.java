/*
 * Groups storage helpers around one Context. It keeps string values in three named
 * SharedPreferences files, byte arrays in the app's private files directory, and byte arrays plus
 * a shared JPEG under one fixed folder on external storage. downloadFile reads a URL fully into
 * memory and returns null on any error, leaving the caller to store the bytes. The preference
 * methods use the context field, which clean sets to null, so they must not be called after clean.
 * addFileDataPreference and getFileDataPreference use their own Context argument instead.
 */
package com.weltavia.bengali;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import org.apache.http.util.ByteArrayBuffer;

public class StoreImages { 

	/**
	 * Each value is the file name passed to getSharedPreferences. IMAGE_DATA is used by
	 * setImageData, getImageData and setMAP_DATA.
	 */
	public static final String IMAGE_DATA = "IMAGE_DATA";	
	public static final String HIS_DATA = "HIS_DATA";
	public static final String HIS_desc = "HIS_desc";
	
	public Context context = null;

	public StoreImages (Context context){
		this.context = context;
	}
	
	
	
	
	/**
	 * After this call, every preference method throws NullPointerException until context is set
	 * again.
	 */
	public void clean()
	{
		context = null;
	}
	
	/**
	 * Copies the response byte by byte through a BufferedInputStream into a ByteArrayBuffer that
	 * starts at capacity 50 and grows as bytes arrive; a 1200-byte response yields a 1200-element
	 * array. Any exception, such as a malformed URL, a network failure or a read error, makes the
	 * result null rather than partial data.
	 */
	public byte[] downloadFile(String url) 
    {
        byte[] data = null;
        InputStream is = null;
        
        try {
            URL updateURL = new URL(url);
            URLConnection conn = updateURL.openConnection();
            is = conn.getInputStream();
            BufferedInputStream bis = new BufferedInputStream(is);
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
        
            int current = 0;
            while ((current = bis.read()) != -1) {
                baf.append((byte) current);
            }
            
            data = baf.toByteArray();
            
            if (is != null) is.close();
            if (bis != null) bis.close();
            if (baf != null) baf.clear();
        }
        catch (Exception e) { 
        	data = null;
        }
        finally {
        	// Closes the raw stream again, so it is released even when an exception skipped the
        	// closes inside the try.
        	try { if (is != null) is.close(); } catch (IOException e) { }
        }
            
        return data;
    }
	
	
	public void setImageData(String key,String value)
	{
		// commit writes synchronously and its boolean result is ignored. System.gc below only
		// requests a collection.
		SharedPreferences pref = context.getSharedPreferences(IMAGE_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();	
		System.gc();
	}
	
	
	
	
	public String getImageData(String key)
	{ 
		
		SharedPreferences pref1 = context.getSharedPreferences(IMAGE_DATA, Context.MODE_PRIVATE);
		// "na" is returned when the key is absent, so callers can test for that value instead of
		// null.
		String value = pref1.getString(key, "na");
		return value; 
	}
	
	
	public void setHistoryData(String key,String value1)
{
	
	SharedPreferences hispref = context.getSharedPreferences(HIS_DATA, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = hispref.edit();
	editor.putString(key, value1);
	editor.commit();	
	System.gc();
}

public String getHistoryData(String key)
{
	SharedPreferences hispref1 = context.getSharedPreferences(HIS_DATA, Context.MODE_PRIVATE);
	// A missing key returns this message string rather than null.
	String value = hispref1.getString(key, "no history available");
	return value;
	
}



		
	
public void setHisdescnew(String key,String value1)
{
	
	// Same write pattern as setHistoryData, but into the HIS_desc preference file.
	SharedPreferences hisdesc = context.getSharedPreferences(HIS_desc, Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = hisdesc.edit();
	editor.putString(key, value1);
	editor.commit();	
	System.gc();
}

public String getHisdescnew(String key1)
{
	SharedPreferences hisdesc1 = context.getSharedPreferences(HIS_desc, Context.MODE_PRIVATE);
	String value = hisdesc1.getString(key1, "no history available");
	return value;
	}









	public void addFileDataPreference(String name,byte[] data, Context context)
	{		
		try {
			// Writes to the app's internal files directory, readable by this app alone, and replaces
			// any file with the same name. Exceptions are not passed to the caller.
			FileOutputStream outputStream = context.openFileOutput(name, Context.MODE_PRIVATE);
			outputStream.write(data);
			
			if (outputStream != null) outputStream.close();
		}		
		catch (FileNotFoundException e) {}
		catch (Exception e) { }
	}
	
	
	
	
	
	
	
	 /**
	  * Writes to Android/data/Alive/fname under the external storage root, but only when the
	  * storage state is MEDIA_MOUNTED; otherwise it does nothing. The Context parameter is not
	  * used. Both branches replace the file's contents, and errors are printed, not passed to the
	  * caller.
	  */
	 public void addFileDataSDcard(String fname, byte[] fdata,Context c)   
	    {  
		 
		 FileOutputStream fOut = null;  
	        try  
	        {  
	            String path = Environment.getExternalStorageDirectory().getPath()  
	                    + "/Android/data/Alive/"; 
	                   
	           
	            String state = Environment.getExternalStorageState();  
	       
	            if((state.equals(Environment.MEDIA_MOUNTED)))  
	            {  
	                File sdCardFile = new File(path + fname);  
	                if(!sdCardFile.exists())  
	                {  
	                    try  
	                    {  
	                        // mkdirs creates every missing directory on the path. It runs only
	                        // when the file is new.
	                        new File(path).mkdirs();  
	                        fOut = new FileOutputStream(path + fname);
	                        fOut.write(fdata);  
	                        fOut.flush();  
	                        fOut.close();
	                        
	                    }  
	                    catch(Exception e1)  
	                    {  
	                        e1.printStackTrace();  
	                    }  
	                }  
	                else  
	                {  
	                    // Opening without append truncates the existing file, so the new bytes
	                    // replace it.
	                    fOut = new FileOutputStream(path + fname);  
	                    try  
	                    {  
	                        fOut.write(fdata);  
	                        fOut.flush();  
	                        fOut.close();  
	                    }  
	                    catch(Exception e1)  
	                    {  
	                        e1.printStackTrace();  
	                    }  
	                 }  
	            }  
	             
	        }  
	           
	        catch(IOException e)  
	        {  
	            e.printStackTrace();  
	            }  
	        finally  
	        {  
	            // Closing again here releases a stream that an exception left open; closing an
	            // already closed FileOutputStream has no effect.
	            if (fOut != null)  
	            {  
	                try  
	                {  
	                    fOut.close();  
	                }  
	                catch (IOException e)  
	                {  
	                    e.printStackTrace();  
	                }  
	            }  
	        }   
	    } 
	
	/**
	 * Returns null when storage is not mounted, when the file is absent, or when opening or
	 * reading fails. The array is sized from available() and filled by a single read.
	 */
	public byte[] getFileDataSDcard(String fname)  
    {  
        String path = Environment.getExternalStorageDirectory().getPath() 
                + "/Android/data/Alive/";  
         
        String state = Environment.getExternalStorageState();  
        byte[] data = null;  
        try  
        {  
            if(state.equals(Environment.MEDIA_MOUNTED))  
                {  
                boolean bool = new File(path + fname).exists();  
                if(bool)  
                    {  
                    FileInputStream fIn = new FileInputStream(path + fname);
                    int size = fIn.available();  
                    data = new byte[size];  
                    fIn.read(data);  
                    fIn.close();  
                    }  
                }  
        }  
        catch (IOException e)  
        {  
            e.printStackTrace();  
        }  
        return data;  
    }  
	
	/**
	 * True only when storage is mounted and the file exists.
	 */
	public boolean checkIfFilePresentSDcard(String fname)
	{
		boolean bool = false;
		 String path = Environment.getExternalStorageDirectory().getPath() 
	                + "/Android/data/Alive/";  
		 String state = Environment.getExternalStorageState(); 
		 if(state.equals(Environment.MEDIA_MOUNTED))  
         {  
		 boolean bool1 = new File(path + fname).exists();  
		 if(bool1)
				 {
					 bool = true;
				 
				 }
		 else
		 {
			 bool = false;
			 
		 }
         }
		 return bool;
	}
	
/**
 * File.length is 0 for a missing file, so a result of 0 can mean absent, empty, or storage not
 * mounted.
 */
public long checkIfFileSizeSDcard(String fname)
{
	long exlen = 0;
	 String path = Environment.getExternalStorageDirectory().getPath() 
                + "/Android/data/Alive/";  
	 String state = Environment.getExternalStorageState(); 
	 if(state.equals(Environment.MEDIA_MOUNTED))  
     {  
	 File ext = new File(path + fname);

	  exlen = ext.length();
	     
     }
	 return exlen;
}
	
	/**
	 * Does not check the mount state. delete returns false for an absent file, and that result is
	 * ignored.
	 */
	public void deleteFileSDcard(String filename)
	{
		try
		{
	         String path = Environment.getExternalStorageDirectory().getPath() 
	                 + "/Android/data/Alive/"; 
		        	
	         File file = new File(path + filename);
	         file.delete();
		}
		catch(Exception e)	{ }
	}
	
	/**
	 * Reads from the app's private files directory, the same place addFileDataPreference writes.
	 * Returns null when the file is missing or cannot be read.
	 */
	public byte[] getFileDataPreference(String name,Context context)
	{
		byte[] data = null;
		try {
			InputStream inputStream = context.openFileInput(name);
			data = new byte[inputStream.available()];			
			inputStream.read(data);			
			
			if (inputStream != null) inputStream.close();
		}
		catch (FileNotFoundException e) {data = null; }
		catch (Exception e) {data = null;}
		
		return data;
		
	}
	
	/**
	 * Stores each element under key plus its index, all in one editor and one commit. For example,
	 * key "m" with three elements writes m0, m1 and m2 to IMAGE_DATA. Keys from an earlier, longer
	 * vector are not removed, and an empty vector adds nothing.
	 */
	public void setMAP_DATA(String key,Vector<String> value)
	{
		SharedPreferences pref = context.getSharedPreferences(IMAGE_DATA, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		for(int i=0;i<value.size();i++)
		editor.putString(key + i, value.elementAt(i));
		
		editor.commit();	
		
				System.gc();
	}

	 /**
	  * Always writes to sharealive.jpg in the external folder, replacing the previous image, with
	  * JPEG quality 100. Exceptions are printed and not passed on.
	  */
	 public  void SaveShareimg(Bitmap bmp){   

	  try {
	  String path = Environment.getExternalStorageDirectory().getPath()  
              + "/Android/data/Alive/";
	  
	  boolean folderExists = new File(path).exists();
  
  
  if (!folderExists){
  
      new File(path).mkdirs();
  }
	   File file = new File(path,"sharealive.jpg"); 
	   try {
	   // Returns false without error when the file already exists. The FileOutputStream below then
	   // truncates it.
	   file.createNewFile();
	   } catch (IOException e1) {
	   e1.printStackTrace();
	   }


	   FileOutputStream fos = new FileOutputStream(file);
	   bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);


	   try {
	   fos.flush();
	   } catch (IOException e) {
	   e.printStackTrace();
	   }


	   try {
	   fos.close();
	   } catch (IOException e) {
	   e.printStackTrace();
	  }
	   } catch (Exception e) {
		  e.printStackTrace();
		}
	  }

  

	
}
