package ui;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import unnamed.a;
import unnamed.ai;
import unnamed.c;
import unnamed.f;
import unnamed.p;
import unnamed.s;
import unnamed.u;
import unnamed.v;

public class FacebookUI extends MIDlet implements CommandListener {
	
	//Session state shared with the tasks
	public static String sessionKey = new String();
	public static String sessionUid = new String();
	public static String sessionSecret = new String();
	public static String sessionCookies = new String();	
	public static String sessionName = new String();
	public static String sessionStatus = new String();
	public static String sessionMessages = new String();
	public static String sessionPokes = new String();
	public static String sessionShares =  new String();
	public static String sessionGroups = new String();
	public static String sessionEvents = new String();
	public static String sessionRequests = new String();
	public static Image sessionImage = null;
	
	//User login credentials
	public c cred;
	
	//MIDP
    private Form loginForm;
    private TextField userTxt;
    private TextField passTxt;
    private Command exitCommand2;
    private ChoiceGroup typeGrp;
    private Command loginCommand1;
    private Font font1;
    private u loggingInForm;
    private Image loginImage;
    private Form homeForm;
    private Command logoutCommand;
    private TextField statusTxt;
    private Command menuCommand;
    private u savingForm;
    private Image appImage;
    private ImageItem imageItem1;
    private ImageItem userImg;
    private Image profileImg;
    private List menuLst;
    private Alert retryAlert;
    private Alert loginErrorAlert;
    private Image rightImage;
    private Image refreshImage;
    private Image errorImg;
    private Command cancelCommand1;
    private StringItem messagesTxt;
    private Command yesCommand;
    private Command noCommand;
    private ChoiceGroup choiceGroup1;
    
    //Strings for statuses
    private String statusPrefix;
    private String permissionsMsg;
    private String refreshMsg;
    private String signingInMsg;
    
    //Variables used for VserV application
    static Hashtable configHashTable;	
    static MIDlet vservMidlet;
    static boolean isStartInstanceRunning = false;
    static boolean isEndInstanceRunning = false;

    /**
     * Dispatch is by screen first and then by command, because u.b and u.a_12 are static and so
     * shared by loggingInForm and savingForm; only the displayable tells the login flow from the
     * saving flow.
     */
    public void commandAction(Command command, Displayable displayable) {
		if (displayable == loginForm) {
		    if (command == exitCommand2) {
		    	exitMIDlet();
		    } else if (command == loginCommand1) {
		    	getDisplay().setCurrent(get_LoggingInForm());		    
		    }
		}else if (displayable == loggingInForm) {
		    if (command == u.b) {
		    	// Reads from the task attached in get_LoggingInForm, so that method must have run
		    	// before this command can arrive.
		    	get_loginErrorAlert().setString(loggingInForm.a.a());
		        // loginErrorAlert has no commands of its own, so with a FOREVER timeout the user dismisses
		        // it and the display moves to the login form.
		        getDisplay().setCurrent(get_loginErrorAlert(), get_LoginForm());
		    }else if (command == u.a_12) {
		    	getDisplay().setCurrent(get_Home());
		    }
		}else if (displayable == homeForm) {
		    if (command == logoutCommand) {
		    	getDisplay().setCurrent(get_LoginForm());
		    } else if (command == menuCommand) {
		    	getDisplay().setCurrent(get_menuLst());
		    }
		}else if (displayable == savingForm) {
		    if (command == u.b) {
		    	get_retryAlert().setString(savingForm.a.a());
		        // get_Home() is evaluated here before the alert shows, so the home fields are
		        // refreshed from the session values even when the save failed.
		        getDisplay().setCurrent(get_retryAlert(), get_Home());
		    }else if (command == u.a_12) {
		    	getDisplay().setCurrent(get_Home());
		    }
		}else if (displayable == menuLst) {
		    if (command == List.SELECT_COMMAND) {
		        // The case numbers follow the item order in get_menuLst: 0 is "Set Status", 1 is
		        // "Refresh". Reordering that list means changing these cases.
		        switch (get_menuLst().getSelectedIndex()) {
		            case 0: {
		            	get_SavingForm().a(statusPrefix + get_statusTxt().getString());
		            	// Each run gets a new task built from the current status text, so an
		            	// earlier task is never reused.
		            	savingForm.a = get_SavingCancellableTask();
		            	getDisplay().setCurrent(get_SavingForm());
		                break;
		            }
		            case 1: {
		            	get_SavingForm().a(refreshMsg);
		            	savingForm.a = get_RefreshingCancellableTask();
		            	getDisplay().setCurrent(get_SavingForm());
		                break;
		            }
		        }
		    } else if (command == cancelCommand1) {
		    	getDisplay().setCurrent(get_Home());
		    }
		}else if (displayable == retryAlert) {
		    // retryAlert is only shown after a save or refresh failure; Yes retries a failed refresh
		    // (menu item 1) as a refresh and a failed save as the status update wrapped with the
		    // session cookies, and No returns home.
		    if (command == yesCommand) {
		    	boolean refresh = get_menuLst().getSelectedIndex() == 1;
		    	get_SavingForm().a(refresh ? refreshMsg : permissionsMsg);
		    	savingForm.a = refresh ? get_RefreshingCancellableTask() : get_PermissionsCancellableTask();
		    	getDisplay().setCurrent(get_SavingForm());
		    } else if (command == noCommand) {
		    	getDisplay().setCurrent(get_Home());
		    }
		}
	}
    
    /**
     * cred must be assigned here before any login, since get_LoginCancellableTask calls cred.a and
     * would throw NullPointerException on a null cred.
     */
    private void initLogin(){
    	
    	//Show login application
    	getDisplay().setCurrent(get_LoginForm());
    	
        //Set current username, password, and auth methods
    	cred = new c();
        // The values from c replace the defaults set in get_userTxt and get_passTxt.
        get_userTxt().setString(cred.b);
        get_passTxt().setString(cred.a);
        // The index from cred.a() must be 0, 1 or 2, matching the three entries of typeGrp;
        // anything else throws IndexOutOfBoundsException.
        get_typeGrp().setSelectedIndex(cred.a(), true);
        
    }

    /**
	 * Returns a display instance.
	 * @return the display instance.
	 */
	public Display getDisplay() {
		return Display.getDisplay(this);
	}

    /**
 * Exits MIDlet.
 */
 public void exitMIDlet() {
 getDisplay().setCurrent(null);
 destroyApp(true);
  	// The static field is set before the guard, so it always points to the latest instance that
  	// exited.
  	vservMidlet = this;
	// Guards against showing the end sequence twice if exit is requested again while it is still
	// running.
	if(isEndInstanceRunning)
	return;
	isEndInstanceRunning = true;
	configHashTable = new Hashtable();
	configHashTable.put("staticAdOnlyOnFailure","false");
	configHashTable.put("zoneId","YOUR_ZONE_ID");
	configHashTable.put("viewMandatory","true");
	configHashTable.put("staticAdResource","Your_Resource_Name.Extention");
	configHashTable.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");
	configHashTable.put("staticAdPosition","0");
	configHashTable.put("staticAdTemplate","staticAd_end.txt");
	configHashTable.put("showAds","true");
	new VservManager(vservMidlet,configHashTable).showAtEnd();
 }

    /**
     * Returns an initiliazed instance of LoginForm component.
     * @return the initialized component instance
     */
    public Form get_LoginForm() {
        if (loginForm == null) {
            loginForm = new Form(null, new Item[] { get_imageItem1(), get_userTxt(), get_passTxt(), get_typeGrp() });
            loginForm.addCommand(get_loginCommand1());
            loginForm.addCommand(get_exitCommand2());
            loginForm.setCommandListener(this);
        }
        return loginForm;
    }

    /**
     * Returns an initiliazed instance of userTxt component.
     * @return the initialized component instance
     */
    public TextField get_userTxt() {
        if (userTxt == null) {
            userTxt = new TextField("Username", "user@mail.example", 50, TextField.ANY);
        }
        return userTxt;
    }

    /**
     * Returns an initiliazed instance of passTxt component.
     * @return the initialized component instance
     */
    public TextField get_passTxt() {
        if (passTxt == null) {
            passTxt = new TextField("Password", "PASSWORD_PLACEHOLDER", 100, TextField.PASSWORD);
        }
        return passTxt;
    }

    /**
     * Returns an initiliazed instance of loginCommand1 component.
     * @return the initialized component instance
     */
    public Command get_loginCommand1() {
        if (loginCommand1 == null) {
            loginCommand1 = new Command("Login", Command.OK, 1);
        }
        return loginCommand1;
    }

    /**
     * Returns an initiliazed instance of exitCommand2 component.
     * @return the initialized component instance
     */
    public Command get_exitCommand2() {
        if (exitCommand2 == null) {
            exitCommand2 = new Command("Exit", Command.EXIT, 1);
        }
        return exitCommand2;
    }

    /**
     * Returns an initiliazed instance of typeGrp component.
     * @return the initialized component instance
     */
    public ChoiceGroup get_typeGrp() {
        if (typeGrp == null) {
            typeGrp = new ChoiceGroup("Authentication", Choice.EXCLUSIVE, new String[] { "Choice Element", "Choice Element", "Choice Element" }, new Image[] { null, null, null });
            // Entry 1, "Proxy (POST)", is selected by default until initLogin applies the stored
            // index.
            typeGrp.setSelectedFlags(new boolean[] { false, true, false });
            typeGrp.set(0, "Https (Secure)", null);
            typeGrp.set(1, "Proxy (POST)", null);
            typeGrp.set(2, "Proxy (GET)", null);
        }
        return typeGrp;
    }

    /**
     * Returns an initiliazed instance of font1 component.
     * @return the initialized component instance
     */
    public Font get_font1() {
        if (font1 == null) {
            font1 = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
        }
        return font1;
    }

    /**
     * Returns an initiliazed instance of LoggingInForm component.
     * @return the initialized component instance
     */
    public u get_LoggingInForm() {
        // The form is built once, but the lines after this block run on every call, so each login
        // attempt gets a fresh message and a task built from the current field values.
        if (loggingInForm == null) {
            loggingInForm = new u(getDisplay());
            loggingInForm.setCommandListener(this);
            loggingInForm.setTitle("");
            loggingInForm.setFullScreenMode(true);
            // This text is overwritten at once by signingInMsg below; it only matters if
            // signingInMsg has not been set.
            loggingInForm.a("Signing in...");
            loggingInForm.a(get_loginImage());
        }
        loggingInForm.a(signingInMsg);
        loggingInForm.a = get_LoginCancellableTask();
        return loggingInForm;
    }

    /**
     * Returns an initiliazed instance of loginImage component.
     * @return the initialized component instance
     */
    public Image get_loginImage() {
        // If loading fails, the field stays null, a null image is returned, and the next call
        // tries to load again. The other image getters behave the same way.
        if (loginImage == null) {
            try {
                loginImage = Image.createImage("/images/login.gif");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return loginImage;
    }

    /**
     * Returns an initiliazed instance of Home component.
     * @return the initialized component instance
     */
    public Form get_Home() {
        // The items are created once, but everything after this block runs on each call, so the
        // screen shows the latest session values whenever it is displayed.
        if (homeForm == null) {
            homeForm = new Form("", new Item[] { get_userImg(), get_statusTxt(), get_messagesTxt() });
            homeForm.addCommand(get_logoutCommand());
            homeForm.addCommand(get_menuCommand());
            homeForm.setCommandListener(this);
        }
        homeForm.setTitle(sessionName);
        get_statusTxt().setLabel("Status");
        get_statusTxt().setString(sessionStatus);
        get_userImg().setImage(sessionImage);
        get_messagesTxt().setLabel("");
        // The counts are joined as text, e.g. sessionMessages "3" gives "3 new message(s)". An
        // empty count gives " new message(s)" with no number.
        get_messagesTxt().setText(sessionMessages+" new message(s)\n"+sessionPokes+" new poke(s)\n"+sessionShares+" new share(s)\n"+sessionRequests+" new friend request(s)\n"+sessionGroups+" new group invite(s)\n"+sessionEvents+" new event invite(s)");
        return homeForm;
    }

    /**
     * Returns an initiliazed instance of logoutCommand component.
     * @return the initialized component instance
     */
    public Command get_logoutCommand() {
        if (logoutCommand == null) {
            logoutCommand = new Command("Logout", Command.STOP, 1);
        }
        return logoutCommand;
    }

    /**
     * Returns an initiliazed instance of statusTxt component.
     * @return the initialized component instance
     */
    public TextField get_statusTxt() {
        if (statusTxt == null) {
            statusTxt = new TextField("Status", null, 120, TextField.ANY);
        }
        return statusTxt;
    }

    /**
     * Returns an initiliazed instance of menuCommand component.
     * @return the initialized component instance
     */
    public Command get_menuCommand() {
        if (menuCommand == null) {
            menuCommand = new Command("Menu", Command.OK, 1);
        }
        return menuCommand;
    }

    /**
     * Returns an initiliazed instance of SavingForm component.
     * @return the initialized component instance
     */
    public u get_SavingForm() {
        if (savingForm == null) {
            savingForm = new u(getDisplay());
            savingForm.setCommandListener(this);
            savingForm.setTitle("");
            savingForm.setFullScreenMode(true);
            savingForm.a("Saving...");
            savingForm.a(get_loginImage());
        }
        return savingForm;
    }

    /**
     * Returns an initiliazed instance of appImage component.
     * @return the initialized component instance
     */
    public Image get_appImage() {
        if (appImage == null) {
            try {
                appImage = Image.createImage("/images/app.jpg");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return appImage;
    }

    /**
     * Returns an initiliazed instance of imageItem1 component.
     * @return the initialized component instance
     */
    public ImageItem get_imageItem1() {
        if (imageItem1 == null) {
            imageItem1 = new ImageItem("Mobile Facebook", get_appImage(), Item.LAYOUT_DEFAULT, null);
            imageItem1.setLabel(v.d);
        }
        return imageItem1;
    }

    /**
     * Returns an initiliazed instance of userImg component.
     * @return the initialized component instance
     */
    public ImageItem get_userImg() {
        if (userImg == null) {
            userImg = new ImageItem("", get_profileImg(), Item.LAYOUT_DEFAULT, null);
        }
        return userImg;
    }

    /**
     * Returns an initiliazed instance of profileImg component.
     * @return the initialized component instance
     */
    public Image get_profileImg() {
        if (profileImg == null) {
            try {
            	profileImg = Image.createImage("/images/app.jpg");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return profileImg;
    }

    /**
     * Returns an initiliazed instance of menuLst component.
     * @return the initialized component instance
     */
    public List get_menuLst() {
        if (menuLst == null) {
            menuLst = new List("Menu", List.IMPLICIT, new String[] { "Set Status", "Refresh" }, new Image[] { get_rightImage(), get_refreshImage() });
            menuLst.addCommand(get_cancelCommand1());
            menuLst.setCommandListener(this);
            menuLst.setSelectedFlags(new boolean[] { false, false });
            menuLst.setFitPolicy(Choice.TEXT_WRAP_DEFAULT);
        }
        return menuLst;
    }

    /**
     * Returns an initiliazed instance of retryAlert component.
     * @return the initialized component instance
     */
    public Alert get_retryAlert() {
        if (retryAlert == null) {
            retryAlert = new Alert("Error", "<Enter Text>", get_errorImg(), AlertType.ERROR);
            retryAlert.addCommand(get_yesCommand());
            retryAlert.addCommand(get_noCommand());
            retryAlert.setCommandListener(this);
            retryAlert.setTimeout(Alert.FOREVER);
        }
        return retryAlert;
    }

    /**
     * Returns an initiliazed instance of loginErrorAlert component.
     * @return the initialized component instance
     */
    public Alert get_loginErrorAlert() {
        if (loginErrorAlert == null) {
            loginErrorAlert = new Alert("Error", "<Enter Text>", get_errorImg(), AlertType.ERROR);
            loginErrorAlert.setTimeout(Alert.FOREVER);
        }
        return loginErrorAlert;
    }

    /**
     * Returns an initiliazed instance of rightImage component.
     * @return the initialized component instance
     */
    public Image get_rightImage() {
        if (rightImage == null) {
            try {
                rightImage = Image.createImage("/images/right.jpg");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return rightImage;
    }

    /**
     * Returns an initiliazed instance of refreshImage component.
     * @return the initialized component instance
     */
    public Image get_refreshImage() {
        if (refreshImage == null) {
            try {
                refreshImage = Image.createImage("/images/refresh.jpg");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return refreshImage;
    }

    /**
     * Returns an initiliazed instance of errorImg component.
     * @return the initialized component instance
     */
    public Image get_errorImg() {
        if (errorImg == null) {
            try {
                errorImg = Image.createImage("/images/error.jpg");
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return errorImg;
    }

    /**
     * Returns an initiliazed instance of cancelCommand1 component.
     * @return the initialized component instance
     */
    public Command get_cancelCommand1() {
        if (cancelCommand1 == null) {
            cancelCommand1 = new Command("Cancel", Command.CANCEL, 1);
        }
        return cancelCommand1;
    }

    /**
     * Returns an initiliazed instance of messagesTxt component.
     * @return the initialized component instance
     */
    public StringItem get_messagesTxt() {
        if (messagesTxt == null) {
            messagesTxt = new StringItem("Notifications", "<Enter Text>");
        }
        return messagesTxt;
    }

    /**
     * Returns an initiliazed instance of yesCommand component.
     * @return the initialized component instance
     */
    public Command get_yesCommand() {
        if (yesCommand == null) {
            yesCommand = new Command("Yes", Command.OK, 1);
        }
        return yesCommand;
    }

    /**
     * Returns an initiliazed instance of noCommand component.
     * @return the initialized component instance
     */
    public Command get_noCommand() {
        if (noCommand == null) {
            noCommand = new Command("No", Command.CANCEL, 1);
        }
        return noCommand;
    }

    /**
     * Returns an initiliazed instance of choiceGroup1 component.
     * @return the initialized component instance
     */
    public ChoiceGroup get_choiceGroup1() {
        if (choiceGroup1 == null) {
            choiceGroup1 = new ChoiceGroup("choiceGroup1", Choice.MULTIPLE, new String[0], new Image[0]);
            choiceGroup1.setSelectedFlags(new boolean[0]);
        }
        return choiceGroup1;
    }

    /**
     * Called when the MIDlet is started after the start ad has been handled.
     */
    public void startMainApp() {
    }

    /**
     * Called when the MIDlet is paused after the start ad has been handled.
     */
    public void pauseMainApp() {
    }

    /**
     * Destroys the MIDlet.
     * @param unconditional if true then the MIDlet has to be unconditionally destroyed and all in-use resources has to be released.
     */
    public void destroyApp(boolean unconditional) {
    }

    /**
     * The task and the stored credentials both take the field values as they are at this moment,
     * before any login result is known.
     */
    public ai get_LoginCancellableTask() {
        ai currentTask = new ai();
        String username = get_userTxt().getString();
        String password = get_passTxt().getString();
        int selectedIndex = get_typeGrp().getSelectedIndex();
        // The label text, not the index, goes to a, so renaming an entry of typeGrp changes what a
        // receives.
        String authType = get_typeGrp().getString(selectedIndex);        
        currentTask.a(new a(username,password,authType));
        // The index is stored, not the label, which is why initLogin can pass cred.a() back to
        // setSelectedIndex.
        cred.a(username,password,selectedIndex);
        return currentTask;
    }

    public ai get_SavingCancellableTask() {
        ai currentTask = new ai();
        // sessionStatus takes the typed text before the task runs, so the home screen shows it
        // even if the save does not succeed.
        sessionStatus = get_statusTxt().getString();     
        currentTask.a(new f(sessionKey,sessionSecret,sessionStatus));
        return currentTask;
    }
    
    public ai get_PermissionsCancellableTask() {
        ai currentTask = new ai();
        // The status is read again from the field, so a retry after the permissions prompt sends
        // whatever text the field holds now.
        sessionStatus = get_statusTxt().getString();     
        currentTask.a(new s(sessionCookies,new f(sessionKey,sessionSecret,sessionStatus)));
        return currentTask;
    }
    
    public ai get_RefreshingCancellableTask() {
        ai currentTask = new ai();
        currentTask.a(new p(sessionKey,sessionSecret));
        return currentTask;
    }
    
    /**
     * Called when MIDlet is paused.
     */
    public void pauseApp() {
    	// Until VservManager.startMainApp is set, the main app has not started, so there is
    	// nothing to pause.
    	if(!VservManager.startMainApp)
    	return;
    	pauseMainApp();	
    }

	public void constructorMainApp() {
		
		//Initialize variables
		cred = null;
		// These messages must be set before any menu action or login, since they are joined into
		// screen text and a null would show as "null".
		statusPrefix = "Setting status to: ";
		permissionsMsg = "Setting permissions...";
		refreshMsg = "Refreshing...";
		signingInMsg = "Signing in...";
		
        //Initialize login components
		initLogin();
	}

    protected void startApp() {
    	// startApp can be called again after a pause; once the main app has started, it goes
    	// straight to startMainApp instead of repeating the start sequence.
    	if(VservManager.startMainApp){
			startMainApp();
			return;
    	}   
		// Prevents a second start sequence if startApp is called again while the first is still
		// running.
		if(isStartInstanceRunning)
			return;
		isStartInstanceRunning = true;
		configHashTable = new Hashtable();
    	configHashTable.put("staticAdOnlyOnFailure","false");
    	configHashTable.put("staticAdTemplate","staticAd_start.txt");
    	configHashTable.put("zoneId","YOUR_ZONE_ID");
    	configHashTable.put("viewMandatory","true");
    	configHashTable.put("staticAdPosition","0");
    	configHashTable.put("staticAdResource","Your_Resource_Name.Extention");
    	configHashTable.put("supportedScreens","352x288|300x250|216x162|168x126|120x90");
    	configHashTable.put("showAds","true");
		new VservManager(this,configHashTable).showAtStart();

    }

}
