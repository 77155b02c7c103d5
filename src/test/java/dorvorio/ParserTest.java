package dorvorio;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.NoSuchElementException;

import org.junit.Test;

public class ParserTest {
	static devolist parse(String xml) throws Exception {
		return Parser.parseRssFeedXml(new ByteArrayInputStream(xml.getBytes("UTF-8")));
	}

	@Test
	public void parsesFeed() throws Exception {
		// Item B has no date and item C has only a title, so each exercises a fallback path.
		devolist list = parse("<rss><channel><title>Week</title><description>d</description>"
				+ "<copyright>(c) us</copyright><link>x</link>"
				+ "<item><title>A</title><description>a text</description><date>Monday</date></item>"
				+ "<item><title>B</title><guid>g</guid><description>b text</description></item>"
				+ "<item><title>C</title></item>"
				+ "</channel></rss>");
		assertEquals("Week", list.getTitle());
		assertEquals("(c) us", list.getCopyright());
		assertEquals(3, list.size());
		assertEquals("a text", list.get(0).getDescription());
		assertEquals("Monday", list.get(0).getDate());
		assertEquals("B", list.get(1).getTitle());
		// A missing date falls back to the item's own title.
		assertEquals("B", list.get(1).getDate());
		assertEquals("Copyright", list.get(2).getTitle());
		assertEquals("(c) us", list.get(2).getDescription());
	}

	@Test
	public void channelHeaderDefaults() throws Exception {
		// There is no channel element here, so the header fields fall back to defaults.
		devolist list = parse("<rss><item><title>A</title><description>a</description></item></rss>");
		assertEquals("Devotions", list.getTitle());
		assertEquals("", list.get(1).getDescription());
	}

	@Test
	public void errors() throws Exception {
		try {
			// A channel with a header but no items must fail rather than return an empty list.
			parse("<rss><channel><title>Empty</title></channel></rss>");
			fail();
		} catch (IOException e) {
			assertEquals("No items in RSS feed!", e.getMessage());
		}
		devolist list = parse("<rss><item><title>A</title><description>a</description></item></rss>");
		// Both bounds are probed: one below zero and one just past the last entry.
		for (int idx : new int[] { -1, list.size() }) {
			try {
				list.get(idx);
				fail();
			} catch (NoSuchElementException e) {
			}
		}
	}
}
