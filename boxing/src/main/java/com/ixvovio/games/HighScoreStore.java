/*
 * Keeps a five-place high score table in static arrays and copies it to and from the "hiscore"
 * record store. Scores are held with 1000 added, and insertScore places a new score by shifting
 * lower entries down. saveScores and loadScores share one fixed record layout: each of the 11
 * score slots as decimal text, with a trimmed name after each of the first five, then the player
 * name, 17 records from ID 1. The constructor resets the static arrays, so creating an instance
 * clears the table in memory.
 */
package com.ixvovio.games;

import com.ixvovio.games.thisgame.GameFlowController;

import javax.microedition.rms.RecordStore;

public final class HighScoreStore{
   public final int
   scoreCount   = 5,
   nameCount    = 6,
   listSize     = 5,
   recordNameIdx= 7,
   recordTailIdx= 8,
   recordLastIdx= 9,
   recordEndIdx = 10;

   public static int[] scores;
   public static String[] names;
   public static String notice = null;

   final boolean enabled = true;

   final String storeName = "hiscore", debugStoreName = "debugs", nameKey = "name";
   GameFlowController controller;
   final short maxRecords = 5;

   public HighScoreStore(GameFlowController c){
      controller = c;
      // There are 11 score slots, but only the first five are seeded to 1000. Slots 5 to 10 stay 0
      // and are still saved and loaded. Of the six names, only the first five are stored.
      scores = new int[11];
      for (int i = 0; i < listSize; i++) {
         scores[i] = 1000;
      }
      names = new String[6];
      for (int i = 0; i < 6; i++) {
         names[i] = new String("........");
      }
   }

   public int insertScore(int pts){
      for (int i = 0; i < listSize; i++){
         // On a tie the new score goes above the existing entry. For example, with 1500 and 1200
         // at the top, 200 points gives 1200, which is placed at index 1 and pushes the old 1200
         // down. The name at the returned index is left as it was, and -1 means the score did not
         // place.
         if(pts + 1000 >= scores[i]){
            for (int j = listSize - 1; j > i; --j){
               scores[j] = scores[j-1];
               names[j] = names[j-1];
            }
            scores[i] = pts + 1000;
            return i;
         }
      }
      return -1;
   }

   public boolean saveScores(){
      RecordStore store = null;
      boolean fail = false;
      if (!enabled) return(false);
      try{
         store = RecordStore.openRecordStore(storeName, true); // Record/filestore immediately created if it doesn't exist
         byte[] data;

         // In an empty store, the records are added in layout order so the IDs become 1 to 17.
         // Otherwise the same IDs are overwritten in the same order, and any setRecord on a
         // missing ID throws and marks the save as failed.
         if (store.getNumRecords() == 0){
            for (int i = 0; i < scores.length; i++){
               data = Integer.toString(scores[i]).getBytes();
               store.addRecord(data, 0, data.length);
               if (i < listSize){
                  data = new String(names[i]).trim().getBytes();
                  store.addRecord(data, 0, data.length);
               }
            }
            data = new String(GameFlowController.playerName).trim().getBytes();
            store.addRecord(data, 0, data.length);
         }
         else{
            int recordId = 1;
            for (int i = 0; i < scores.length; i++){
               data = Integer.toString(scores[i]).getBytes();
               store.setRecord(recordId++, data, 0, data.length);
               if (i < listSize){
                  data = new String(names[i]).trim().getBytes();
                  store.setRecord(recordId++, data, 0, data.length);
               }
            }
            data = new String(GameFlowController.playerName).trim().getBytes();
            store.setRecord(recordId++, data, 0, data.length);
         }
      }
      catch (Exception e) { fail = true; }
      finally {
         // On failure the store is closed and then deleted, so storeExists reports false on the
         // next launch and the next open starts empty. The return value is true for failure.
         try { if (store != null) store.closeRecordStore(); if (fail) RecordStore.deleteRecordStore(storeName); }
         catch (Exception e) { }
      }
      return(fail);
   }

   public boolean loadScores(){
      RecordStore store = null;
      boolean fail = false;
      if (!enabled) return(false);
      try {
         store = RecordStore.openRecordStore(storeName, true); // Record/filestore immediately created if it doesn't exist
         byte[] buf;
         int recordId = 1;
         String rawScore;
         for (int i = 0; i < scores.length; i++){
            buf = store.getRecord(recordId++);
            rawScore = new String(buf);
            // Text that is not a number makes parseInt throw, which counts as a failure and
            // deletes the store.
            scores[i] = Integer.parseInt(rawScore.trim());
            if (i < listSize){
               names[i] = null;
               names[i] = new String(store.getRecord(recordId++));
               names[i] = names[i].trim();
            }
         }
         GameFlowController.playerName = new String(store.getRecord(recordId++)).trim();
      } catch (Exception e) { fail = true; }
      finally {
         try{ if (store != null) store.closeRecordStore(); if (fail) RecordStore.deleteRecordStore(storeName); }
         catch (Exception e){ }
      }
      return(fail);
   }

   public static boolean storeExists(){
      // Opening with create set to false throws when the store is absent. Any exception is treated
      // as absent.
      try{ RecordStore.openRecordStore("hiscore", false).closeRecordStore(); return(true);}
      catch (Exception e){/*ignored*/}
      return(false);
   }
}
