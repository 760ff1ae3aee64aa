/*
 * Downloads an XML feed from a URL and turns each item element into an Item, taking the date from
 * a different tag when the app is in image or video mode. getData does the network fetch, parse
 * and mapping in one pass on the calling thread, using getTagValue for every field. Any exception
 * ends the loop and appends one error Item, so the caller gets a list in every case. The list is
 * rebuilt on each call, and items added before a failure stay in it.
 */
package com.weltavia.bengali.parser;

import android.content.SharedPreferences;

import com.weltavia.bengali.FragmentChangeActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NamesParser {
	public static final String artistid = "artistid";
	
	String id, title;
	Item objItem;
	
	List<Item> listArray;
	
	SharedPreferences prefCampYouTube;
	
	public List<Item> getData(String url)
	{
		try 
		{
			// Created before any network work, so the catch block can always add the error item to
			// it.
			listArray = new ArrayList<Item>();

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try
			{
				// Stops the parser from fetching external entities named in the downloaded XML;
				// parsers without these features go on with their defaults.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			}
			catch (ParserConfigurationException e)
			{
				// parser does not support these features
			}
			DocumentBuilder db = dbf.newDocumentBuilder();
 
			InputStream in = new URL(url).openStream();
			Document doc;
			// The stream is closed even when parsing throws.
			try { doc = db.parse(in); } finally { in.close(); }
			// Merges adjacent text nodes, so getTagValue's first child holds the whole text of a
			// tag.
			doc.getDocumentElement().normalize(); 
			// Matches item elements at any depth, in document order.
			NodeList nList = doc.getElementsByTagName("item"); 
	   
			for(int temp = 0; temp < nList.getLength(); temp++) 
			{
			  	Node nNode = nList.item(temp);
	 
			  	if (nNode.getNodeType() == Node.ELEMENT_NODE) 
			  	{
	        
					Element eElement = (Element) nNode;
					
					objItem = new Item();
					
					// A missing tag yields "", so trim never meets a value from a tag that is
					// absent.
					objItem.setNewsID(getTagValue("newsID", eElement).trim());
					
					objItem.setHeader(getTagValue("header", eElement).trim());
					
					objItem.setKicker(getTagValue("kicker", eElement).trim());
					
					objItem.setImage(getTagValue("image", eElement).trim());
					
					objItem.setDetailsUrl(getTagValue("url", eElement).trim());
					
					objItem.setWriter(getTagValue("writer", eElement).trim());
					
					objItem.setPublicationDate(getTagValue("publicationdate", eElement).trim());
					
					objItem.setReportingCity(getTagValue("reportingcity", eElement).trim());
					
					// Mode flags on the activity pick the extra tags; image mode is tested first,
					// so it wins if both flags are set.
					if (FragmentChangeActivity.isImage) {
						objItem.setImageCount(getTagValue("counts", eElement).trim());
						
						// The date tag replaces publicationdate only when it has text, so an empty
						// date keeps the earlier value.
						if (!getTagValue("date", eElement).trim().equals("")) {
							objItem.setPublicationDate(getTagValue("date", eElement).trim());
						}
						
					} else if (FragmentChangeActivity.isVideo) {
						
						if (!getTagValue("date", eElement).trim().equals("")) {
							objItem.setPublicationDate(getTagValue("date", eElement).trim());
						}
					}
					
					listArray.add(objItem);

			  	}
			}
			
		  } catch (Exception e) {
			  
			  // This error item has only networkError set; it follows any items parsed before the
			  // failure.
			  Item item = new Item();
			  item.setNetworkError("Please check your internet connectivity");
			  listArray.add(item);
			  
			  e.printStackTrace();
		 }
		
		return listArray;
	}

	/**
	 * Reads the text of the first descendant named sTag: its first child node's value. A missing
	 * tag or a tag with no children throws inside the try and leaves the result as "".
	 */
	private static String getTagValue(String sTag, Element eElement) 
    {
    	String tagValue = "";
        try 
        {
        	NodeList nlList = eElement.getElementsByTagName(sTag).item(0).getChildNodes();
        	
            Node nValue = nlList.item(0);
         
            tagValue = nValue.getNodeValue();
        }
        catch (Exception e)
        {
        	// missing tag or empty element: keep the empty value
        }
        
      return tagValue;
    }
}
