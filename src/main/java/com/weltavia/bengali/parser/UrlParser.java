/*
 * Downloads an XML feed and maps each item element to an Item tagged with the caller's type and
 * its list position, much like NamesParser but with no mode-dependent date handling. getData also
 * copies up to the first six Items into the caller's multimediaData list, so one fetch fills both
 * lists. On any exception one error Item is appended to the returned list only; multimediaData
 * keeps whatever it received before the failure.
 */
package com.weltavia.bengali.parser;

import android.content.SharedPreferences;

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

public class UrlParser {
	public static final String artistid = "artistid";
	
	String id, title;
	Item objItem;
	
	List<Item> listArray;
	
	SharedPreferences prefCampYouTube;
	
	public List<Item> getData(String url, ArrayList<Item> multimediaData, String type)
	{
		try 
		{
			listArray = new ArrayList<Item>();

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try
			{
				// Blocks external entity fetching where the parser supports these features.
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
			// Closes the stream whether or not parsing succeeds.
			try { doc = db.parse(in); } finally { in.close(); }
			doc.getDocumentElement().normalize(); 
			
			NodeList nList = doc.getElementsByTagName("item"); 
	   
			for(int temp = 0; temp < nList.getLength(); temp++) 
			{
			  	Node nNode = nList.item(temp);
	 
			  	if (nNode.getNodeType() == Node.ELEMENT_NODE) 
			  	{
	        
					Element eElement = (Element) nNode;
					
					objItem = new Item();
					
					objItem.setNewsID(getTagValue("newsID", eElement).trim());
					
					objItem.setHeader(getTagValue("header", eElement).trim());
					
					objItem.setKicker(getTagValue("kicker", eElement).trim());
					
					objItem.setImage(getTagValue("image", eElement).trim());
					
					objItem.setDetailsUrl(getTagValue("url", eElement).trim());
					
					objItem.setWriter(getTagValue("writer", eElement).trim());
					
					objItem.setPublicationDate(getTagValue("publicationdate", eElement).trim());
					
					objItem.setReportingCity(getTagValue("reportingcity", eElement).trim());

					objItem.setType(type);
					// Read before the add, so the first item gets "0", the second "1", matching
					// its place in the returned list.
					objItem.setIndex(listArray.size()+"");
					
					listArray.add(objItem);
					
					// only the first items are also kept in the caller's list
					if (temp < 6) {
						// temp runs 0 to 5 here, giving at most six entries; these are the same
						// Item objects as in listArray, so changes to one show in both lists.
						multimediaData.add(objItem);
					}
			  	}
			}
			
		  } catch (Exception e) {
			  
			  Item item = new Item();
			  item.setNetworkError("Please check your internet connectivity");
			  // Goes only into the returned list, not into multimediaData.
			  listArray.add(item);
			  
			  e.printStackTrace();
		 }
		
		return listArray;
	}

	/**
	 * Returns the first child's value of the first sTag descendant, or "" when the tag is missing
	 * or has no children.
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
