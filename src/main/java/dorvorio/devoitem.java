/*
 * Holds one devotion's title, description and date strings; without a date, the title is used as
 * the date.
 */
package dorvorio;

public class devoitem {
public devoitem(String t, String d, String da) {
title = t;
description = d;
date = da;
}

public devoitem(String t, String d) {
title = t;
description = d;
date = title;
} 

public String getTitle() {
return title;
}

public String getDescription() { 
return description;
}

public String getDate() {
return date;
}

private String title, description, date;

}
