/*
 * A lazily created, process-wide singleton. The list screen writes the chosen item's trimmed
 * details URL and headline into its single Content, and the gallery screen reads that URL back.
 */
package com.weltavia.bengali;

/**
 * Holds the story or gallery that the user chose last, for the screen that opens it.
 */
public class Campaign {

	private static Campaign instance;
	private final Content content = new Content();

	public static synchronized Campaign getInstance() {
		if (instance == null)
			instance = new Campaign();
		return instance;
	}

	public Content getContent() {
		return content;
	}

	public static class Content {
		public String newsUrlForDetails;
		public String HEADLINE;
	}
}
