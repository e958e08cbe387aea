package com.ixvovio.games;

import javax.microedition.rms.RecordStore;

/**
 * This class represents all high scores for this game
 *
 */
public final class HighScores {
    // Store our scores and names here
    /**
     * Stores the recent high score values
     */
    public static int[] scores = {1000, 1000, 1000, 1000, 1000};

    /**
     * Stores the names of players with these high scores
     */
    public static String[] names = {"xxx", "xxx", "xxx","xxx", "xxx", "xxx"};
    
    /**
     * All instances share the same "hiscore" record store.
     */
    final String storeName;

    public HighScores() {
        storeName = "hiscore";
    }

    /**
     * Indicate where we insert a new high score by returning the new index
     */


    public int insertScore(int the_score) {
        // The array holds the score plus 1000, so an empty slot of 1000 is the same as a score of
        // 0.
        int i;

            for (i = 0; i < 5; i++) {

                // Because of >=, a tie goes above the existing entry. With {1500, 1200, 1000,
                // ...}, a score of 200 lands at index 1 and the old 1200 moves to index 2. The
                // fifth entry is dropped.
                if (the_score + 1000 >= scores[i]) {
                    // We have a high score
                    // So move any scores below this down 1 slot
                    for (int j = 4; j > i; j--) {
                        scores[j] = scores[j - 1];
                        names[j] = names[j - 1];
                    }

                    // names[i] still holds the name that was shifted down, so the caller must
                    // store the new name at the returned index.
                    scores[i] = the_score + 1000;
                    // Return the index which represents our high score
                    return i;
                }
            }

        // Otherwise high score not found
        return -1;
    }


    /**
     * Save our high scores to record store. Returns true if an error occurred.
     */
    public boolean saveScores() {

        boolean insertError = false;

        RecordStore recordStore = null;

        try {
            try {
                // The layout is ten records starting at id 1: the score text at odd ids and the
                // name at even ids. setRecord relies on ids 1 to 10 existing from the first save.
                recordStore = RecordStore.openRecordStore(storeName, true);


                if (recordStore.getNumRecords() == 0) {
                    byte[] theBytes;

                    // Only scores.length names are written, so the sixth entry of names is never
                    // saved.
                    for(int i = 0; i < scores.length; i++) {
                        theBytes = Integer.toString(scores[i]).getBytes();
                        recordStore.addRecord(theBytes, 0, theBytes.length);

                        theBytes = names[i].getBytes();
                        recordStore.addRecord(theBytes, 0, theBytes.length);
                    }
                } else {
                    byte[] recordBytes;
                    int recordId = 1;
                    for (int i = 0; i < scores.length; i++) {
                        recordBytes = Integer.toString(scores[i]).getBytes();
                        recordStore.setRecord(recordId++, recordBytes, 0, recordBytes.length);

                        recordBytes = names[i].getBytes();
                        recordStore.setRecord(recordId++, recordBytes, 0, recordBytes.length);
                    }
                }




            } catch (Exception e) {
                insertError = true;
            }
        } finally {

            try {
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }

                // Error during update, delete the store
                if(insertError) {
                    // The store is closed before deletion because deleteRecordStore fails on an
                    // open store. After a deletion, the next save recreates all ten records.
                    RecordStore.deleteRecordStore(storeName);
                }

            } catch (Exception e) {
            }
        }

        return insertError;

    }


    /**
     * Load high scores from the record store. Returns true if an error occurred.
     */
    public boolean loadScores() {
        RecordStore recordStore = null;
        // Indicates that an error has occured
        boolean theError = false;

        try {
            try {
                // Opening with create=true gives an empty store on first run, so getRecord fails
                // and the error path runs.
                recordStore = recordStore.openRecordStore(storeName, true);
                String scoreString;
                int recordId = 1;
                for(int i = 0; i < scores.length; i++) {
                    scoreString = new String( recordStore.getRecord(recordId++));
                    // The score is trimmed before parsing. A missing or non-numeric record ends
                    // the load, and the entries already read stay in the arrays.
                    scores[i] = Integer.parseInt(scoreString.trim());
                    names[i] = new String(recordStore.getRecord(recordId++));
                }


            } catch (Exception e) {
                // No valid data stored
                theError = true;
            }
        } finally {
            try {
                if (recordStore != null) {
                    recordStore.closeRecordStore();
                }

                // Error during load, delete the store
                if(theError) {
                    // Deleting the store after a failed load means the next saveScores finds no
                    // records and adds a fresh set.
                    recordStore.deleteRecordStore(storeName);
                }

            } catch (Exception e) {
            }
        }


        return theError;
    }

} // End class HighScores
