package com.ixvovio.games;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * This class displays various message boxes, forms and others.
 *
 */
public abstract class GameScreens {

    /**
     * Not read or written anywhere in this class.
     */
    public static boolean isReady = false;

    public static int screenState;

    /**
     * The text being entered for the high score
     */
    public static String inputText = null;

    public static int previousState;

    // Reference to high scores
    /**
     * Holds current high scores
     */
    public static HighScores hiScores;

    // Commands used by the screens
    public static Command okCommand;
    public static Command startCommand;
    public static Command exitCommand;
    public static Command closeCommand;
    public static Command endPeriodCommand;
    public static Command returnCommand;
    public static Command saveCommand;
    public static Command doneCommand;
    public static Command menuExitCommand;
    public static Command helpCommand;
    public static Command backCommand;
    public static Command selectCommand;

    // Game references
    public static CommandListener commandListener;
    public static GameMIDlet midlet;
    public static Display display;

    public static int rank;

    // Will refer to our input text field
    /**
     * The text field for the high score input
     */
    public TextField textField = null;


    /**
     * Leaves every static untouched, so the commands stay null until the two-argument constructor
     * has run once.
     */
    public GameScreens() {
    }

    /**
     * Every static show method draws through the listener and display stored here, so this
     * constructor must run before any of them. The fields are static, so the latest instance
     * replaces them for all callers.
     */
    public GameScreens(CommandListener commandListener, Display display) {
        this.commandListener = commandListener;
        this.display = display;

        // The listener must be the GameMIDlet itself, or this cast throws ClassCastException.
        midlet = (GameMIDlet) commandListener;
        hiScores = new HighScores();
        // Load commands needed for screens
        okCommand = new Command(GameText.text[115],
                Command.OK, 1);
        // Lower priority values rank first among commands of the same type, so OK and Done at 1
        // come before the ones at 2000.
        exitCommand = new Command(GameText.text[116],
                Command.EXIT, 1);
        closeCommand = new Command(GameText.text[117],
                Command.EXIT, 2000);
        helpCommand = new Command(GameText.text[118],
                Command.HELP, 2000);
        backCommand = new Command(GameText.text[119],
                Command.BACK, 2000);
        returnCommand = new Command(GameText.text[120],
                Command.BACK, 2000);
        saveCommand = new Command(GameText.text[121],
                Command.SCREEN, 2000);
        doneCommand = new Command(GameText.text[122],
                Command.OK, 1);
        menuExitCommand = new Command(GameText.text[123],
                Command.EXIT, 2000);
        endPeriodCommand = new Command(GameText.text[153],
                Command.SCREEN, 2000);
        selectCommand = new Command(GameText.text[124],
                Command.SCREEN, 2000);

        startCommand = new Command(GameText.text[172],
                Command.SCREEN, 2000);
    }

    /**
     * Display a form with a specified title string and body string
     */
    public static Form showForm(String title, String body) {
        // Each call builds a new Form and makes it the current screen at once. Commands added
        // afterwards by the callers still appear on it.
        Form form = new Form(title);
        form.append(body);
        form.setCommandListener(commandListener);
        display.setCurrent(form);
        return form;
    }

    /**
     * Display a form with specified title and body string, then include
     * an additional command
     */
    public static Form showFormWithCommand(String title, String body, Command command) {
        Form form = showForm(title, body);
        form.addCommand(command);
        return form;
    }

    /**
     * Display a form where the title and body are selected from the
     * global string resources
     */
    public static Form showFormFromResources(int title, int body) {
        return showForm(GameText.text[title], GameText.text[body]);
    }

    /**
     * Display a form where the title and body are selected from the
     * global string resources, with one additional command.
     */
    public static Form showFormFromResourcesWithCommand(int title,
            int body, Command rControl) {
        Form form = showFormFromResources(title, body);
        form.addCommand(rControl);
        return form;
    }

    /**
     * Display a form where the title and body are selected from the
     * global string resources, with two additional commands.
     */
    public static Form showFormFromResourcesWithTwoCommands(int title,
            int body, Command firstControl, Command secondControl) {
        Form form = showFormFromResourcesWithCommand(title, body, firstControl);
        form.addCommand(secondControl);
        return form;
    }

    /**
     * Display a list of options. options[0] is the index of the title
     * string, options[1] the number of strings (title included).
     */
    public static void showOptionList(int[] options, Command rControl2) {

        // Items are the options[1] - 1 strings that follow the title. For example, {40, 4} gives
        // the title text[40] and the items text[41], text[42] and text[43].
        List listOptions = new List(GameText.text[options[0]], List.IMPLICIT);

        for (int i = 1; i < options[1]; i++) {
            listOptions.append(GameText.text[options[0] + i], null);
        }

        listOptions.addCommand(okCommand);
        // Passing selectCommand means no second command, and the list gets only OK.
        if (rControl2 != selectCommand) {
            listOptions.addCommand(rControl2);
        }
        listOptions.setCommandListener(commandListener);
        display.setCurrent(listOptions);
    }

    /**
     * Display the user interface that allows the input of an "xxx"
     * style value. The specified boolean value indicates whether
     * an additional message should be displayed.
     */
    public void showNameEntry(boolean noScores) {

        // The field holds at most 3 characters, and earlier input is offered again. The default
        // "xxx" matches the empty-slot names in HighScores.
        textField = new TextField("", (inputText == null ? "xxx" : inputText),
                3, TextField.ANY);
        Form textForm = new Form(GameText.text[106]);
        textForm.append(textField);
        textForm.append(GameText.text[107]);

        if (noScores) {
            textForm.append(GameText.text[108]);
        }

        textForm.addCommand(saveCommand);
        textForm.setCommandListener(commandListener);
        display.setCurrent(textForm);

    }

    /**
     * Display the high scores. If the boolean value is set, a message is
     * shown instead of the score list.
     */
    public static void showHighScores(boolean noScores) {
        Form form = new Form(GameText.text[111]);

        if (noScores) {
            form.append(GameText.text[112]);
        } else {
            try {
                String theName;
                for (int i = 0; i < 5; i++) {
                    // trim drops padding around the stored name, for example from a record read
                    // back from the store.
                    theName = (new String(HighScores.names[i])).trim();

                    // Each missing character adds two spaces: "ab" becomes "ab  " and "a" becomes
                    // "a    ".
                    for(int j = theName.length(); j < 3; j++) {
                        theName = theName.concat("  ");
                    }

                    // Scores are kept with 1000 added, so a stored 1250 shows as 250 and an
                    // untouched slot of 1000 shows as 0.
                    form.append(
                            Integer.toString(i+1).trim() + ".  " + theName + " " +
                            Integer.toString(HighScores.scores[i]-1000).trim() +
                            GameText.text[113]);
                }
            } catch (Exception e) {
                // Something bad happened while building the list, display an error
                form.append(GameText.text[114]);
            }
        }

        form.addCommand(doneCommand);
        form.setCommandListener(commandListener);
        display.setCurrent(form);
    }
    
} // End class GameScreens
