package dorvorio;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Parser {
	public Parser() {
	}

	public devolist getDevos(main d) throws java.io.IOException, XmlPullParserException {
		return parseRssFeedXml(openRssFeed(d));
	}

	public java.io.InputStream openRssFeed(main d) {
		// The leading slash makes this an absolute classpath lookup; getResourceAsStream returns
		// null if the resource is absent.
		return d.getClass().getResourceAsStream("/z.dat");
	}

	public static devolist parseRssFeedXml(InputStream is) throws java.io.IOException, XmlPullParserException {

		XmlPullParser parser = new KXmlParser();
		parser.setInput(new InputStreamReader(is));

		// This default title is kept when no title element appears before the first item.
		String title = "Devotions";
		String copyright = null;
		// Moves to the root start tag; require then fails unless the document opens with an
		// element.
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, null, null);
		// read the channel header up to the first item
		while (!"item".equals(parser.getName())) {

			if ("title".equals(parser.getName())) {
				title = parser.nextText();
				parser.require(XmlPullParser.END_TAG, null, "title");
			}

			if ("description".equals(parser.getName())) {
				// The channel description is read only to step past it; its text is discarded.
				parser.nextText();
				parser.require(XmlPullParser.END_TAG, null, "description");
			}

			if ("copyright".equals(parser.getName())) {
				copyright = parser.nextText();
				parser.require(XmlPullParser.END_TAG, null, "copyright");
			}
			// Each pass advances one event, so reaching the end of the document before any item
			// element throws.
			int et = parser.next();
			if (et == XmlPullParser.END_DOCUMENT)
				throw new IOException("No items in RSS feed!");

		}
		devolist list = new devolist(title);
		if (copyright != null)
			list.setCopyright(copyright);

		// Each pass starts on an item start tag; after the item's end tag, nextTag moves to the
		// next sibling, and the loop continues only while that sibling is another item.
		do {
			parser.require(XmlPullParser.START_TAG, null, null);

			String itemTitle = null, itemDescription = null, itemDate = null;
			// Each child must hold only text, since nextText requires that; unknown child names
			// are read and ignored.
			while (parser.nextTag() != XmlPullParser.END_TAG) {
				parser.require(XmlPullParser.START_TAG, null, null);
				String name = parser.getName();
				String text = parser.nextText();

				if (name.equals("title")) {
					itemTitle = text;
				} else if (name.equals("description")) {
					itemDescription = text;
				} else if (name.equals("date")) {
					itemDate = text;
				}
				parser.require(XmlPullParser.END_TAG, null, name);
			}
			devoitem item = null;
			// For example, an item with a title and description but no date takes the two-argument
			// form, whose date is the title; an item missing its title or description adds
			// nothing.
			if (itemTitle != null && itemDescription != null && itemDate != null) {
				item = new devoitem(itemTitle, itemDescription, itemDate);
			} else if (itemTitle != null && itemDescription != null) {
				item = new devoitem(itemTitle, itemDescription);
			}

			if (item != null) {
				list.add(item);
			}
			parser.require(XmlPullParser.END_TAG, null, "item");

			parser.nextTag();

		} while ("item".equals(parser.getName()));
		is.close();
		list.add(new devoitem("Copyright", list.getCopyright()));
		return list;
	}

}
