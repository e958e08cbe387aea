package com.ixvovio.games;

import com.ixvovio.games.thisgame.GameFlowController;

import javax.microedition.rms.RecordStore;

public final class HighScores {

	public final int topCount = 5;
	public final int recordCount = topCount + 1;
	public final int displayCount = topCount;
	public static int[] scores = null;	// stored as points + 1000
	public static String[] names = null;
	public static String lastError = null;

	public final int nameMaxLength = 7;
	public final int rowCount = 8;
	public final int separatorRecord = rowCount+1;
	public final int scoreSlots = separatorRecord+1;

	final boolean persistFlag = true;
	final String  storeName = "hiscore";
	final String  debugStoreName = "debugs";
	final String  nameKey = "name";
	final short   nameLength = 5;

	GameFlowController controller;

	public HighScores(GameFlowController controller) {
		this.controller = controller;

		//initialize the scores and names arrays
		scores = new int[11];
		for (int i=0; i < topCount; i++) {
			scores[i] = 1000;
		}
		names = new String[recordCount];
		for (int i=0; i < recordCount; i++) {
			// Six names are kept, but only the first topCount are saved.
			names[i] = new String("........");
		}
	}

	//returns the index of the score, and name
	public int insertScore(int points) {
		int i;
		for (i=0; i < topCount; i++) {
			// >= places a new score above an older equal one. An empty slot holds 1000, so 0
			// points still enters the list.
			if ((points+1000) >= scores[i]) {
				//move the other names down one row in the higher score list
				for (int j=topCount-1; j>i; j--) {
					scores[j] = scores[j-1];
					names[j] = names[j-1];
				}

				//put the score into its position in the high score list
				scores[i] = points+1000;

				// Returns the row 0 to 4, or -1 when the score is below all five.
				return i;
			}
		}
		//this means that there was no score
		return -1;
	}

	/**
	 * Saves the scores, the top names and the controller's stored player name
	 * to the record store.  On failure the record store is deleted.
	 * Returns true if an error occurred.
	 */
    public boolean saveScores() {
        boolean gotError = false;
        RecordStore rsv = null;

        try {
			//open the record store
			rsv = RecordStore.openRecordStore(storeName, true);
	
			//check the number of records
			if (rsv.getNumRecords() == 0) {
				for (int j = 0; j < scores.length; j++) {
					//write out the score record
					byte[] theRecord = Integer.toString(scores[j]).getBytes();
					rsv.addRecord(theRecord, 0, theRecord.length);
	
					//write the name record for the top positions
					if (j < topCount) {
						theRecord = (new String(names[j])).trim().getBytes();
						rsv.addRecord(theRecord, 0, theRecord.length);
					}
				}

				//write the stored player name
				byte[] theRecord = new String(GameFlowController.playerName).trim().getBytes();
				rsv.addRecord(theRecord, 0, theRecord.length);
				
			} else {

				//start at first index
				int i = 1;
				for (int j = 0; j < scores.length; j++) {
					//replace the score record
					byte[] theRecord = Integer.toString(scores[j]).getBytes();
					rsv.setRecord(i++, theRecord, 0, theRecord.length);
	
					//replace the name record for the top positions
					if (j < topCount) {
						theRecord = (new String(names[j])).trim().getBytes();
						rsv.setRecord(i++, theRecord, 0, theRecord.length);
					}
				}

				//replace the stored player name
				byte[] theRecord = new String(GameFlowController.playerName).trim().getBytes();
				rsv.setRecord(i++, theRecord, 0, theRecord.length);
				
			}
        } catch (Exception e) {
            gotError = true;
        } finally {	//close the record store
            try {
                if (rsv != null) {
                    rsv.closeRecordStore();
                }
				// The store is closed first because an open store cannot be deleted. Any failure
				// drops the whole store.
				if (gotError) {
					RecordStore.deleteRecordStore(storeName);				
				}
            } catch (Exception e) {
            }
        }

		return gotError;
    }

    /**
     * check if the record store exists
     */
    public static boolean hasStore() {
		try
		{
			// Opening with create false throws when no store exists, which gives false.
			RecordStore.openRecordStore("hiscore", false).closeRecordStore();
			return true;
		} catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * Loads the scores, the top names and the stored player name from the
	 * record store.  On failure the record store is deleted.
	 * Returns true if an error occurred.
	 */
	public boolean loadScores() {
        boolean gotError = false;
        RecordStore rsv = null;

        try {
			//create/open the record store
			rsv = RecordStore.openRecordStore(storeName, true);
	
			//step through the names and scores arrays loading them from the RecordStore
			int i = 1;
			String temp;
			for (int j = 0; j < scores.length; j++) {
				byte[] theRecord = rsv.getRecord(i++);
				temp = (new String(theRecord));
				// A record that is not a number throws, which takes the same delete-and-fail path.
				scores[j] = Integer.parseInt(temp.trim());   // trim to remove spaces

				//read the name record
				if (j < topCount) {
					names[j] = null;
					theRecord = rsv.getRecord(i++);
					names[j] = (new String(theRecord));
					names[j] = names[j].trim();    // trim to remove spaces
				}
			}
			byte[] theRecord = rsv.getRecord(i++);
			GameFlowController.playerName = (new String(theRecord)).trim();
        } catch (Exception e) {
            gotError = true;
        } finally {	//close the record store
            try {
                if (rsv != null) {
                    rsv.closeRecordStore();
                }
				if (gotError) {
					RecordStore.deleteRecordStore(storeName);				
				}
            } catch (Exception e) {
            }
        }
		return gotError;
    }
}
