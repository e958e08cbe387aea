/*
 * Holds all on-screen text of the game in one static array, where each string is found by its
 * position, plus static two-element ranges that group consecutive entries into menus and option
 * lists. Each range stores {first index, count}, so its entries run from range[0] to range[0] +
 * range[1] - 1; for example confirmRange {19, 3} covers 19, 20 and 21. Several ranges overlap or
 * share an index. The same label text also appears at several positions, such as "Game Paused" at
 * 9, 117 and 124.
 */
package com.ixvovio.games;

/**
 * 	0		" Initializing game..."
 * 	1 - 7 	MENU
 * 	8 		""
 * 	9		"Game Paused"
 *
 */

public class GameText {


	/**
	 * Positions are fixed by order alone and the trailing numbers only mark them. Inserting or
	 * removing an entry shifts every later index and silently moves every range that starts at or
	 * after that point. Entries built with + from several literals, such as 43, 56, 91, 102 and
	 * 105, are still one element each. Empty strings still count as positions.
	 */
	public static String messages[] = new String[] {

		//---------------------------------------------------------------------
		" Initializing game...",	// 0	- initializing text

		//---------------------------------------------------------------------
		"Ringcast Prizefight",// 1	- mainMenuRange[0] (Main Menu Labels)
		"Play",			// 2
		"Rules",		// 3	
		"High Scores",	// 4
		"Credits",		// 5
		"Legal",		// 6
		"About",		// 7

		//---------------------------------------------------------------------
		"", 			// 8
		"Game Paused",	// 9	- tunePauseMenuRange[0]
		"TUNE",			// 10
		"Resume Game",	// 11
		"Options",		// 12
		"Quick Guide",	// 13	- guideMenuRange[0]
		"Quit Game",	// 14
		"Exit App",		// 15
		"Options",		// 16	- optionsRange[0]
		"Sound",		// 17	
		"Vibration",	// 18	
		"Are You Sure?",	// 19	- confirmRange[0]
		"YES",			// 20
		"NO",			// 21	

		//---------------------------------------------------------------------
		"RULES",		// 22
		"The game",		// 23
		"Single player",// 24
		"Controls",		// 25
		"Defense", 		// 26
		"Scoring",		// 27
		"Navigation",	// 28

		//---------------------------------------------------------------------
		"",				// 29
		"",				// 30
		"Game Menu",	// 31
		"Resume",		// 32	
		"Quick Guide",	// 33	
		"Quit / Exit",	// 34

		"DEBUG",		// 35
		"Enter Name",	// 36
		"Please enter name in the space provided.",// 37
		"\n\nNo names currently saved.",// 38
		"Please Wait",	// 39
		"Please wait while data is being saved...",// 40	
		"",				// 41
		"Legal",		// 42
		"Terms of use: By accessing Lumenfield's services, you accept and agree to the" +  //43
		" terms of service and agree to be bound by them. \nFor complete information" + //43
		" on legal notices and terms of service, go to our web site www.lumenfield.example" + //43
		" from your PC browser.\n",// 43
		"Rematch?", 	// 44
		"Select OK to play again - NO to return to the Main menu",	// 45
		"Loading",		// 46
		"Please wait while data is loading...",		// 47	
		"ERROR SAVING",	// 48
		"The SAVE feature requires 5k minimum of available storage space on your phone.",//49
		"Game Menu",	// 50 
		"Resume",		// 51
		"Quick Guide",	// 52
		"Quit / Exit",	// 53
		"",				// 54
		"Expired",		// 55
		"Thank you for playing Ringcast Prizefight" + //56
		"In order to access the game features again, you must purchase and install" +// 56
		" the app to your phone. Be sure to delete the previous app before downloading.\n\n\n\n",// 56
		"",				// 57

		//---------------------------------------------------------------------
		"Ringcast Prizefight",// 58 - altMainMenuRange[0]
		"Play",			// 59	
		"Rules",		// 60
		"Options",		// 61	
		"High Scores",	// 62
		"Credits", 		// 63
		"Legal",		// 64
		"About", 		// 65
		"", 			// 66

		//---------------------------------------------------------------------
		"High Scores",	// 67
		"You made the high score list!\n* = the score most recently recorded\n\n",// 68 
		" pts.\n",		// 69
		"",				// 70
		"Enter Initials", // 71
		"Enter your initials in the space above to record your score.",	// 72
		"\nNo scores currently saved.",// 73
		"Please Wait",	// 74
		"Please wait while data is being saved...",// 75	
		"High Scores",	// 76
		"No scores found.",// 77
		" pts.\n",		// 78
		"Unable to display scores",	// 79
		"SELECT", 		// 80
		"EXIT",			// 81
		"EXIT",			// 82
		"MENU",			// 83
		"BACK",			// 84
		"NO",			// 85
		"NEXT",			//	86
		"OK",			//	87
		"CANCEL", 		// 88
		"", 			// 89

		//---------------------------------------------------------------------
		"xxx",			// 90
		"Ringcast Prizefight" + //91
			"The SAVE feature requires 5k minimum of available storage space on your phone.\n" + //91
			"For customer support, go to www.lumenfield.example.\n\n\n",	// 91
		"HALF TIME\n",	// 92

		//---------------------------------------------------------------------
		"GAME OVER\n",		// 93
		"TIED GAME!\n",		// 94
		"YOU WIN!\n",		// 95
		"YOU LOSE!\n",		// 96
		"Get Ready! ",		// 97
		"NEXT",				// 98
		" pts.",			// 99
		"", 				// 100

		//---------------------------------------------------------------------
		"Legal", 			// 101
		"Liabilities: Lumenfield advises against use of its service during activities,"+ //102
		" such as automobile driving, where distractions may produce a significant" + //102
		" risk of accident. You acknowledge that use of Lumenfield's services or games" + //102
		" during such activities is at your sole risk and Lumenfield will not be responsible" + //102
		" for any direct, incidental, consequential, special or punitive damages" + //102
		" resulting from your failure to comply with this warning. Lumenfield will not" + //102
		" be liable for Service Provider charges incurred while accessing our content.\n" + //102
		"Ringcast is a registered trademark of Ringcast Media Group, LLC.\n" + //102
		"Copyright 2003\n" + //102
		"Lumenfield, Inc.\nAll Rights Reserved\n\n\n\n", //102

		"", 				// 103
		"Ringcast Prizefight", // 104
		"The SAVE feature requires 5k minimum of available storage space on your phone.\n" +  //105
		"For customer support, go to www.lumenfield.example from your PC browser.\n\n\n\n",  //105

		"", 				// 106
		"", 				// 107
		"", 				// 108
		"", 				// 109
		"", 				// 110

		//---------------------------------------------------------------------
		// options 
		"Sound", 			// 111 - soundRange[0]
		"ON", 				// 112
		"OFF", 				// 113
		"Vibration", 		// 114 - vibrationRange[0]
		"ON",				// 115
		"OFF",				// 116

		//---------------------------------------------------------------------
		"Game Paused",		// 117 - pauseMenuRange[0]
		"Resume Game", 		// 118
		"Options", 			// 119
		"Quick Guide", 		// 120
		"Quit Game", 		// 121
		"Exit App", 		// 122
		" pts.*\n", 		// 123

		//---------------------------------------------------------------------
		"Game Paused",		// 124 - title, pauseItemsRange[0]
		"Resume Game", 		// 125
		"Quick Guide", 		// 126
		"Quit Game", 		// 127
		"Exit App", 		// 128
		"Press the MENU button to enter your name.",  // 129
	};

	/**
	 * Every range is {first index, count}: mainMenuRange covers entries 1 to 7, from "Ringcast
	 * Prizefight" to "About".
	 */
	public static int mainMenuRange[] = new int[]{1, 7};
	/**
	 * Entries 58 to 65: the title followed by seven items, one more than mainMenuRange because
	 * "Options" sits at 61; the empty entry at 66 lies just past the end.
	 */
	public static int altMainMenuRange[] = new int[]{58, 8};
	/**
	 * Entries 19 to 21: the question "Are You Sure?" followed by "YES" and "NO".
	 */
	public static int confirmRange[] = new int[]{19, 3};
	/**
	 * Entries 13 to 16: "Quick Guide", "Quit Game", "Exit App", "Options"; index 16 is shared with
	 * optionsRange.
	 */
	public static int guideMenuRange[] = new int[]{13, 4};
	/**
	 * Entries 16 to 18: "Options", "Sound" and "Vibration"; its first entry is also the last entry
	 * of guideMenuRange.
	 */
	public static int optionsRange[] = new int[]{16, 3};
	/**
	 * Entries 111 to 113: the label "Sound" at range[0], then "ON" at 112 and "OFF" at 113.
	 */
	public static int soundRange[] = new int[]{111, 3};
	/**
	 * Same layout as soundRange, for vibration: the label at 114, "ON" at 115 and "OFF" at 116.
	 */
	public static int vibrationRange[] = new int[]{114, 3};
	/**
	 * Entries 117 to 122: the title "Game Paused" and five items ending in "Exit App"; the score
	 * suffix at 123 falls outside it.
	 */
	public static int pauseMenuRange[] = new int[]{117, 6};
	/**
	 * Entries 124 to 128: the same title and items as pauseMenuRange but without "Options"; the
	 * name prompt at 129 falls outside it.
	 */
	public static int pauseItemsRange[] = new int[]{124, 5};

	/**
	 * Entries 9 to 15, from "Game Paused" to "Exit App"; this overlaps guideMenuRange at 13 to 15.
	 */
	public static int tunePauseMenuRange[] = new int[]{9, 7};
}
