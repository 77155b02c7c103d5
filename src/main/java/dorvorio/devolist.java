package dorvorio;

import java.util.NoSuchElementException;
import java.util.Vector;

public class devolist {
public devolist(String t) {
title = t;
date = "";
copyright = "";
// Initial capacity 33, growing by 2 each time it fills.
devotions = new Vector(33, 2);
}

public void clear() {
devotions.removeAllElements();
Runtime.getRuntime().gc();
}

public void add(devoitem i) {
devotions.addElement(i);
}

public devoitem get(int idx) {
// Only indices 0 to size minus 1 are valid; any other index throws NoSuchElementException.
if (idx < devotions.size() && idx>=0) {
return (devoitem) devotions.elementAt(idx);
}
throw new NoSuchElementException("index out of range");
}

public int size() {
return devotions.size();
}

public void setCopyright(String s) {
copyright = s;
}

public String getCopyright() {
return copyright;
}

public String getTitle() {
return title;
}

/**
 * No setter exists, so this always returns the empty string set in the constructor.
 */
public String getDate() { 
return date;
}


private Vector devotions; //list of devoitems
private String title, date, copyright;

}
