/*
 * Holds the game's static data in public static fields that other code reads by index: the texts
 * phrase table, a values table of numbers, boxer name lists, rating and move tables, menu ranges
 * into texts, a trigonometric lookup table and two mutable flags. Several fields are built from
 * others during class initialization. The name lists copy entries out of texts, and the cycle
 * constants come from the table's length, so those fields depend on the declaration order kept
 * here. Most tables are reached only through indexes held elsewhere, so reordering or removing an
 * entry shifts the meaning of every later index.
 */
package com.ixvovio.games.thisgame;

/**
* Class to hold primitive arrays and constants.
*/
public class GameData {
	
	/**
	* The main text phrase entry list.
	*/
	public static String[] texts = {
		"Rules",												/* 0 */
		"The Game",											/* 1 */
		"Punching",											/* 2 */
		"Defense",											/* 3 */
		"Scoring",											/* 4 */
		"Skill Sets",										/* 5 */
		"Online",												/* 6 */
		"Mobile Persona",									/* 7 */
		"",														/* 8 */
		"\"You win by TKO!\"\n",									/* 9 */
		"\"You lose by TKO!\"\n",									/* 10 */
		"",														/* 11 */
		"",														/* 12 */
		"",														/* 13 */
		"",														/* 14 */
		"",														/* 15 */
		"",														/* 16 */
		"",														/* 17 */
		"",														/* 18 */
		"",														/* 19 */
		"The Game",
		"Take your best shot and go for it in the middle of the ring in Ringside Champions. " +
			"First person views will put your computer opponent's gloves right in your face while " +
			"going one-on-one. Challenge and beat four different computer opponents before fighting " +
			"the champ for the belt. You can only fight the boxer ranked above you. Once you beat a " +
			"boxer, you can't fight them again within that game. If you lose or tie a fight while climbing " +
			"the ranks, you'll immediately rematch. If you lose or tie again, the game is over! To " +
			"turn sound on/off when playing the game, press # key.\n\n\n\n",
		"Punching",
		"Your POV is through the eyes of your boxer. Press and release the 1-8 keys or if you choose " +
			"auto blocking press up and down on the D-pad to throw a punch. Signature moves are randomly " +
			"assigned.\n1=left jab\n4=left hook\n7=body shot\n3=right cross\n6=right uppercut\n2=flurry\n" +
			"5=flurry\n8=signature\nD-pad up= random head shot\nWhen auto-blocking is active:\n" +
			"D-pad down= body shot\n\n\n\n",
		"Defense",
		"Use the D-pad to move your boxer left and right. Blocking is automatic but the following " +
			"defensive strategies can be chosen between rounds.\n\nCover-up: Throwing a lot of punches " +
			"will be a little tougher since you'll be blocking more often.\n\nStick & Move: Good all " +
			"around defense.\n\nSlug It Out: This will lower your guard but allows more aggressive " +
			"attacks.\n\nManual: " +
			"Control your own defense by pressing Down on the D-pad.\n\n\n\n",
		"Scoring",
		"The 10-point must system is used. At the start of every round, each boxer starts with 10 " +
			"points. The winner of the round (based on total punches landed) keeps the 10 points, " +
			"and the loser of the round loses a point and gets 9 points. A knock down results in a " +
			"one-point deduction. Rounds can be tied also. Additionally, bonus points are added at the " +
			"end of the fight. Bonuses include punches landed, knockdowns and knockouts.\n\n\n\n",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"Credits",
		"Ringside Champions conceived by Alan Pierce\n\nDesign\nMark Pierce\n\nEngineers\n" +
			"Tom Hadley\nPaul Weston\nVictor Nolan\nRaj Mehta\nKevin Tan\n" +
			"Frank Moss\nGreg Dunn\n\nArt Director\nJay Merrick\n\nExecutive Producer\n" +
			"Mark Pierce\n\nSenior Producer\nOwen Fenwick\n\nAssociate Producer\n" +
			"Nina Holt\n\nCTO\nMarco Bellini\n\nAudio\nHenry Lane\n\nTechnical Director\n" +
			"Dean Pollard\n\nProject Manager\nCarl Brenner\n\nQA Manager\nOscar Wade\n\nQA Team\n" +
			"Peter Quinn\nLeo Park\nAdam Rourke\nSofia Marques\nAmy Chen\n" +
			"Ryan Foster\nColin Ashby\nSimon Kovac\nGrace Wu\n\nSpecial Thanks\nNeil Carver\n" +
			"Elena Ortiz\n\n\n",
		"Quick Guide:",
		"MOVE\nD-pad = left/right\n\nATTACK\n" +
			"1= left jab\n4= left hook\n" +
			"7= body shot\n3= right cross\n" +
			"6= right uppercut\n2= flurry\n" +
			"5= flurry\n8= signature\n" +
			"D-pad up= random head shot\n" +
			"When auto-blocking is active:\n" +
			"D-pad down= body shot\n\nDEFENSE\n" +
			"\"Stick & move\" = average\n" +
			"\"Cover-up\" = aggressive\n" +
			"\"Slug It Out\" = minimal\n" +
			"\"Manual\" = press down on D-pad\n\n" +
			"TIME\n" +
			"Each round is 60 seconds.",
		"Rankings",
		"Skill Level",
		"Amateur",															/* skill levels */
		"Pro",
		"Championship",
		"\n\nChamp:\n",
		"\n*************",
		" Level",
		"Choose Defense",
		"Slug It Out",
		"Stick & Move",
		"Cover-up",
		"Manual",
		"You: ",
		"\nOpponent: ",
		"\nRounds won: ",
		"\n\n**Head shots**",
		"\nThrown: ",
		"\nLanded: ",
		"\n\n**Body shots**",
		"\nThrown: ",
		"\nLanded: ",
		" pts",
		"Fight over",
		"\nUnanimous!",
		"\nThis bout is a draw!\n",
		"\nSplit decision!",
		"\nYou win!",
		"\nYou lose!",
		"\n\n**Rounds**",
		"\nWon: ",
		"\n\n**Total**\n",
		"\n\n**Bonus pnts**",
		"\nLanded: ",
		"\nKnock downs: ",
		"\nKO: ",
		"Skill Level",
		"Amateur",
		"Pro",
		"Championship",
		"Arcade",
		"",
		"",
		"Rematch?",
		"Okay kid, you got one more chance to take this guy on. Select OK to accept the challenge - NO to decline.",
		"C'mon, fight this guy and win this time! Select OK to accept the challenge - NO to decline.",
		"You got one more shot at this pug! Select OK to accept the challenge - NO to decline.",
		"Put some steam on your punches! Select OK to accept the challenge - NO to decline.",
		"Next Opponent?",
		"Congratulations! You moved up one rung in the ladder. Ready to take on the next contender?",
		"",
		"",
		"",
		"**Score**\n",
		"",
		"Fast Freddie",
		"Reckless Rudy",
		"Lefty Lou",
		"Tornado Tom",
		"Terrible Tony",
		"Rocco D. Stroyer",
		"The Kid",
		"Iron Pierce",
		"Bruiser Brad",
		"Lightning Lars",
		"<you>",
		"",
		"",
		"",
		"",
		"**Round Points**\n",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"",
		"You lose by KO!\n",
		"You win by KO!\n",
		"Round ",
		"Unanimous!\n",
		"Draw!\n",
		"Split decision!\n",
		"You Win!\n",
		"You Lose!\n",
		"Final Bell",
		"\n*************",
		"- ",
		"Ranking",
		"\n",
		"",
		"",
		"",
		"Rnd ",
		"ROUND",
		"1:0",
		"1:",
		" :0",
		" :",
		"",
		"- 1 -",
		"- 2 -",
		"- 3 -",
		"- 4 -",
		"",
		"",
		"\"One...\"",
		"\"Two...\"",
		"\"Three...\"",
		"\"Four...\"",
		"\"Five...\"",
		"\"Six...\"",
		"\"Seven...\"",
		"\"Eight...\"",
		"\"Nine...\"",
		"\"Ten...\"",
		"\"You're OUT!\"",
		"\"You're OUT!\"",
		"\"You're OUT!\"",
		"\"FIGHT!\"",
		"Another loss!",
		"Sorry kid, better luck next time.Select OK to " +
			"fight again - NO to decline.",
		"Game Over",
		"Sorry kid, better luck next time.",
		"WINNER!",
		"Congratulations!\nYou are the\nUndisputed Champion!",
		"Tap 0 to get up!",
		"Start Game",
		"Continue",
		"New Game",
		"",
		"\n\n  \"Get Ready...\"       ",
		"",
		"- 1 -",
		"- 2 -",
		"- 3 -",
		"- 4 -",
		"- 5 -",
		"- 6 -"
	};
	
	/**
	* The numeric values.
	*/
	public static int[] values = {
		30,50,100,2,25,75,8,15,0,5,
		30,35,30,33,40,300,4,60,20,12,
		3,45,20,2,0,100,5,2,2,2,
		1,2,10,15,20};

	/**
	 * Eighteen entries, each copied from texts 95 to 105, which hold the boxer names followed by
	 * "<you>" at 105; several names repeat. Java runs static initializers in textual order, so
	 * texts must stay declared above this field or these lookups fail with a NullPointerException
	 * when the class loads. The references are copied once, so a later assignment to a texts entry
	 * does not change this array.
	 */
	public static String[] opponentNames = {
		texts[95], texts[102],
		texts[103], texts[101],
		texts[97], texts[105],
		texts[104], texts[98], texts[96],
		texts[97], texts[99], texts[105],
		texts[100], texts[104],
		texts[102], texts[101],
		texts[96], texts[105]};

	/**
	 * Also eighteen entries drawn from texts 96 to 105, in a different order and with its own
	 * repeats. It depends on the same declaration order and holds its own copies of the
	 * references.
	 */
	public static String[] rankNames = {
		texts[104], texts[102],
		texts[103], texts[99], texts[98],
		texts[105], texts[98],
		texts[104], texts[96],
		texts[103], texts[99], texts[105],
		texts[103], texts[104],
		texts[102], texts[98],
			texts[96], texts[105]};

	/**
	 * Fifteen entries ranging from 1 to 9, laid out in rows of 5, 4, 3 and 3. The rows match
	 * punchMoves below, so an index valid for one table is valid for the other.
	 */
	public static short[] opponentRatings =
		{9,7,8,4,3,
		 3,9,1,8,
		 4,8,9,
		 7,3,1};

	/**
	 * Fifteen entries ranging from 0 to 9, laid out in the same 5, 4, 3, 3 rows as
	 * opponentRatings.
	 */
	public static short[] punchMoves =
		{0,7,8,6,2,
		 9,3,1,2,
		 4,5,9,
		 7,6,1};


	/** Pairs of start index into texts and number of entries */
	public static short[] defenseList = {48,5};
	/**
	 * defenseList above covers texts 48 to 52: the "Choose Defense" title and its four options. This
	 * covers texts 41 to 44: "Skill Level" and the three levels. Moving any entry in texts shifts
	 * these ranges.
	 */
	public static short[] skillLevelList = {41,4};
	/**
	 * Covers texts 0 to 4: "Rules" followed by the four topic titles "The Game", "Punching",
	 * "Defense" and "Scoring".
	 */
	public static short[] rulesList = {0,5};
	/**
	 * Covers texts 169 to 171: "Start Game", "Continue" and "New Game". Adding or removing any
	 * texts entry before index 169 moves this range onto the wrong phrases.
	 */
	public static short[] continueList = {169,3};
		
	/**
	* Sine table, scaled to 100.
	*/
	public static final short[] cosTable = {									
		0,5,16,21,31,
		36,45,50,59,63,
		71,74,81,84,89,
		91,95,97,99,99,
		100,100,99,98,95,
		93,89,87,81,78,
		71,67,59,54,45,
		41,31,26,16,10,
		0,-5,-16,-21,-31,
		-36,-45,-50,-59,-63,
		-71,-74,-81,-84,-89,
		-91,-95,-97,-99,-99,
		-100,-100,-99,-98,-95,
		-93,-89,-87,-81,-78,
		-71,-67,-59,-54,-45,
		-41,-31,-26,-16,-10
	};

	/**
	* Constants for the sine table.
	*/
	public static final int halfCycle = (cosTable.length-1)/2;
	/**
	 * Both constants come from the table length, so editing the table changes them. With 80
	 * entries cycleLength is 79, and halfCycle is 79 / 2 = 39 by integer division. The values rise
	 * from 0 at index 0 to 100 at indices 20 and 21, return to 0 at index 40, and fall to -100 at
	 * indices 60 and 61.
	 */
	public static final int cycleLength = cosTable.length-1;


	/**
	* Sound flag.
	*/
	public static boolean soundOn = true;

	/**
	 * Static and mutable like soundOn, so a single value is shared by every reader in the program
	 * and lasts until the class is unloaded.
	 */
	public static boolean sideFlag = false;


	/**
	 * Ten entries ranging from -1 to 7.
	 */
	public static short[] deltaX = {6,6,4,1,3,-1,3,1,7,-1};
	/**
	 * Also ten entries, ranging from 0 to 2. It matches deltaX in length, so the same index can be
	 * used in both arrays.
	 */
	public static short[] deltaY = {0,1,2,0,1,1,2,2,1,0};
}
