/*
 * Runs a MIDlet that lists devotion titles and opens a selected one in a form showing its title
 * and description. The constructor builds the commands and error form, loads the list through
 * Parser, then shows whatever screen current holds. commandAction chooses an action from current,
 * not from the Displayable passed in: on the error form any command exits, on the devotion form
 * any command returns to the list, and on the list OK or select opens the devotion while other
 * commands exit.
 */
package dorvorio;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public class main extends MIDlet implements CommandListener{
public main() {
okCommand = new Command("OK", Command.OK, 1);
cancelCommand = new Command("Cancel", Command.CANCEL, 2);
backCommand = new Command("Back", Command.SCREEN, 1);

errorForm = new Form("Error");
errorForm.addCommand(okCommand);
errorForm.addCommand(cancelCommand);
errorForm.setCommandListener(this);


// A parse failure leaves devotions null and current on the error form, so no titles are listed.
loadDevotions();
Runtime.getRuntime().gc();
showCurrent();
}

private void loadDevotions() {
devotionList = new List("Devotionals", List.IMPLICIT);
devotionList.addCommand(cancelCommand);

	try
	{
	devotions = (new Parser()).getDevos(this);
	} catch (Exception e) {
		errorForm.append("Could not parse devos\n");
		errorForm.append(e.getMessage() + ", " + e.getClass().getName());
		current = errorForm;
	}

	if (devotions != null) {

	try {
		devoitem curItem = null;
		for (int i=0; i < devotions.size(); i++) {
	    curItem = devotions.get(i);
			devotionList.append(curItem.getTitle(), null);
		}
	// OK and the listener are attached only once the list was filled without an exception.
	devotionList.addCommand(okCommand);
	devotionList.setCommandListener(this);

	current = devotionList;

	} catch (Exception e) { 
	errorForm.append("Could not traverse devos");
	errorForm.append(e.getMessage() + ", " + e.getClass().getName());
	current = errorForm;
	} 

	} //endif devotions != null
}

public void showCurrent() {
Display.getDisplay(this).setCurrent(current);
}

public void toList() {
if (devotionList.size() > 0) {
	current = devotionList;
} else {

	current = errorForm;
}
showCurrent();
}

public void toDevo() {
if (devotionList.size() > 0) {
	devotionForm = null;
	devotionForm = new Form("Devotion");
	// The selected list position is used directly as the devolist index.
	int idx = devotionList.getSelectedIndex();
	devoitem curItem = devotions.get(idx);
	devotionForm.addCommand(backCommand);
	devotionForm.addCommand(okCommand);
	devotionForm.addCommand(cancelCommand);
	devotionForm.append(curItem.getTitle()); 
	devotionForm.append("\n"); 
	devotionForm.append(curItem.getDescription()); 
	devotionForm.setCommandListener(this);

	current = devotionForm;
	Runtime.getRuntime().gc();
} else {

	errorForm.append("The devotional list was empty");
	current = errorForm;
}
showCurrent();
}


public void commandAction(Command c, Displayable d) {
if (current == errorForm) {
			destroyApp(false);
			notifyDestroyed();
} else if (current == devotionForm) {

			toList();
	} else if (current == devotionList) {

		 // SELECT_COMMAND is what an implicit List sends when an entry is chosen, so it is
		 // compared by reference.
		 if ((c.equals(okCommand)) || (c == List.SELECT_COMMAND)) {
		toDevo();
	} else {
		destroyApp(false);
		notifyDestroyed();
	}
	}
}


public void destroyApp(boolean u) {}
public void pauseApp() {}

public void startApp() {
// The error form with a note is shown only when no screen was chosen during construction.
if (current != null) Display.getDisplay(this).setCurrent(current);
else {
errorForm.append("No display was set!");
Display.getDisplay(this).setCurrent(errorForm);
}
}

private List devotionList;
private devolist devotions;
private Form devotionForm;
private Form errorForm;
private Command okCommand, cancelCommand, backCommand;
private Displayable current;
}
