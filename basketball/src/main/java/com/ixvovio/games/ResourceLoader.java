package com.ixvovio.games;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/*
 * This class loads the game's resources from record stores or from the
 * application archive on a background thread and shows the progress
 * in a gauge.
 */

public class ResourceLoader implements Runnable {
    /**
     * With 0, run checks and loads and then sets 1. With 2, it finishes and sets 3. Any other
     * value makes run do nothing.
     */
    private int state = 0;

    int loadedCount = 0;

    RecordStore[] stores = null;
    Object[][] resources;
    /**
     * This is indexed by resource type, 1 to 3. Slot 0 is unused, because offsets[0] holds the
     * total. resourceFlags must have one entry per resource in type order, 18 here.
     */
    int[] resourceCounts = { 0, 18, 0 , 0};
    int[] offsets = null;
    int passes = 0;
    GameMIDlet midlet = null;
    Gauge progressGauge = null;
    String statusMessage = null;
    String info = null;
    /**
     * 6 is 0x02 | 0x04: every resource is in the archive and loaded during startup.
     */
    byte[] resourceFlags = new byte[] {
                    6, 6, 6, 6, 6,
                    6, 6, 6, 6, 6,
                    6, 6, 6, 6, 6,
                    6, 6, 6
    };
    /* resource flags:
    0x01 = stored in a record store
    0x02 = stored in the application archive
    0x04 = loaded during startup
    0x08 = resource was loaded
    0x10 = record is greater than 1 byte */

    static final byte[] placeholder = { 0 };

    public String message = null;
    
    public ResourceLoader(GameMIDlet midlet) {
        this.midlet = midlet;
    }
    
    /**
     * Creates the "sec" record store on first start, storing the current
     * time, and marks it as completed. Returns 0 on success, 3 on a record
     * store error, 2 on an I/O error and 5 on any other error.
     */
    public int checkSecurity() {
        // The first run creates four records: 1 holds the time as 8 bytes, 2 the completion byte,
        // and 3 and 4 are empty. The codes returned are only 0, 2, 3 or 5.
        RecordStore store = null;
        int error = 0;
        try {
            // True when the "sec" store could not be opened, which sends it down the creation
            // path.
            boolean configCompleted  = false;

            try {
                store = RecordStore.openRecordStore("sec", false);
            } catch (RecordStoreException e) {
                // Record store may not have been created
                configCompleted = true;
            }


            int completedValue = 0;
            byte[] bytes;

            if(configCompleted) {
                long t = System.currentTimeMillis();

                store = RecordStore.openRecordStore("sec", true);
                ByteArrayOutputStream baos = new ByteArrayOutputStream(8);
                DataOutputStream output = new DataOutputStream(baos);
                output.writeLong(t);
                output.close();
                bytes = baos.toByteArray();
                store.addRecord(bytes, 0, bytes.length);

                // The timestamp buffer is reused, and only its first byte is written, as the
                // initial completion value 0.
                bytes[0] = 0;

                // completed
                store.addRecord(bytes, 0, 1);
                byte[] emptyBytes = "".getBytes();

                store.addRecord(emptyBytes, 0, emptyBytes.length);

                store.addRecord(emptyBytes, 0, emptyBytes.length);

            }
            else
            {
                bytes = store.getRecord(1);

                ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                DataInputStream input = new DataInputStream(bais);
                // The time is read only to check the record. A record shorter than 8 bytes gives
                // an EOFException, which is code 2.
                input.readLong();

                // An empty record 2 returns null, and the NullPointerException gives code 5.
                completedValue = store.getRecord(2)[0];

                bytes = store.getRecord(3);
                if(bytes != null) {
                    statusMessage = new String(bytes);
                }

                // getRecord returns null for the empty records 3 and 4, hence the null checks and
                // the new buffer below.
                bytes = store.getRecord(4);
                if(bytes != null) {
                    info = new String(bytes);
                }
            }
            
            if( completedValue == 0 ) {
                
                // save completed state
                if(bytes == null) {
                    bytes = new byte[1];
                }

                // Record 2 becomes 1 on the first successful call, so later calls only read.
                bytes[0] = 1;
                store.setRecord(2, bytes, 0, 1);
            }
            
        } catch (RecordStoreException e) {
            error = 3;
        } catch (IOException e) {
            error = 2;
        } catch (Exception e) {
            error = 5;
        } finally {
            closeStore(store);
        }

        return error;
    }
    
    public void startLoading() {
        Thread th = new Thread(this);
        th.start();
    }
    
    /**
     * Allocates the resource tables and loads the resources flagged for
     * startup, updating the progress gauge as it goes.
     */
    private void loadResources() throws IOException, RecordStoreException {
        int count;
        int resourceCount = 0;
        int sequentialCount;
        int loaded;

        int resourceTypes = resourceCounts.length;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(64);

        resources = new Object[resourceTypes][];

        stores = new RecordStore[resourceTypes];
        offsets = new int[resourceTypes];

        // With counts {0, 18, 0, 0}, offsets become {18, 0, 18, 18}. Only resources[1] is
        // allocated, and types 2 and 3 stay null.
        for(int i=1; i<resourceTypes; i++) {
            count = resourceCounts[i];
            if(count > 0) {
                resources[i] = new Object[resourceCounts[i]];
            }

            offsets[i] = resourceCount;
            stores[i] = null;

            resourceCount += count;
        }

        // offsets[0] holds the total number of resources
        offsets[0] = resourceCount;

        // The gauge range is the total of all types, 18 here.
        progressGauge = new Gauge(null,
                                        false,
                                        resourceCount,
                                        0);
        midlet.showMessage("Initializing game",
                    null,
                    progressGauge
                );

        try {
            // this is the resource offset
            int totalResourceIndex = 0;
            
            // load all resource types in order
            passes = 0;

            for(int resourceType = 1; resourceType < resourceTypes; resourceType++) {
                sequentialCount = resourceCounts[resourceType];
                // Types with no resources open no store.
                if(sequentialCount < 1) {
                    continue;
                }

                flagLargeRecords(resourceType);

                // The loop ends when readSection reports at least as many records as were
                // requested. With no requests it ends after one pass.
                while(passes < 3) {
                    resourceCount = 0;
                    loaded = 0;
                    
                    for(int i=0; i<sequentialCount; i++) {
                        byte resourceFlag = resourceFlags[totalResourceIndex + i];
                        // in storage
                        if((resourceFlag & 0x01 ) != 0) {
                            if(((resourceFlag & 0x10 ) == 0)) {
                                // request the missing record: type and index range
                                baos.write(0);
                                baos.write(resourceType);

                                baos.write(i);
                                baos.write(i);
                                resourceCount += 1;
                            }
                            else {
                                if ( ((resourceFlag & 0x04 ) != 0) &&
                                     ((resourceFlag & 0x08 ) == 0) ) {
                                        // Stored records larger than one byte load directly.
                                        // Records of 0 or 1 byte, such as the placeholder, are
                                        // requested instead.
                                        loadResource(resourceType, i);
                                        progressGauge.setValue(++loadedCount);
                                }
                            }
                            continue;
                        }
                        // in archive
                        if(((resourceFlag & 0x02 ) != 0) ) {
                            if(((resourceFlag & 0x04 ) != 0) &&
                                ((resourceFlag & 0x08 ) == 0)
                            ) {
                                loadResource(resourceType, i);
                                progressGauge.setValue(++loadedCount);
                            }
                            continue;
                        }
                    }

                    loaded = resourceCount > 0 ? readSection(resourceType, baos.toByteArray()) : 0;
                    baos.reset();

                    System.gc();
                    if(loaded >= resourceCount) {
                        break;
                    }
                } //while loop

                totalResourceIndex += sequentialCount;
            } //for loop types

            progressGauge = null;
        } finally {
            // This closes the stores opened by flagLargeRecords, even when loading fails. Slot 0
            // never holds one.
            if(stores != null) {
                int length = stores.length;
                for(int i=1; i<length; i++) {
                    closeStore(stores[i]);
                } // end for store count

                stores = null;
            } // end stores not null
        } // end finally
    }
    
    int readSection(int resourceType, byte[] arrayBytes) throws IOException, RecordStoreException {
        return 0;
    }

    public Image getImage(int n) {
        return (Image)resources[1][n];
    }

    /**
     * Loads the resource indicated by type,index from a record store
     * or from the application archive. Errors are ignored.
     * 1 = image
     * 2 = sound(s)
     * 3 = game data
     */
    public void loadResource(int resourceType, int index) {
        InputStream input;

        try {
            // offsets[type] + index selects the flag. For type 1, index 5 uses resourceFlags[5].
            int id = offsets[resourceType];
            byte resourceFlag = resourceFlags[id + index];
            
            // A resource already loaded is kept. releaseResource clears this flag to allow a
            // reload.
            if((resourceFlag & 0x08) != 0) {
                // already loaded
                return;
            }
            // in store
            if(((resourceFlag & 0x01 ) != 0) ) {
                loadFromStore(resourceType, index);
            }
            else {

                // in archive
                if(((resourceFlag & 0x02 ) == 0) )
                {
                    throw new IOException("err res:" + resourceType + "," + index);
                }

                // Index 5 of type 1 reads "/5.png", and index 5 of type 3 reads "/5.str".
                StringBuffer path = new StringBuffer(8);
                path.append('/');
                path.append(index);
                switch (resourceType) {
                    case 1: {
                        path.append(".png");
                        resources[1][index] = Image.createImage(path.toString());
                        break;
                    }
                    case 3: {
                        path.append(".str");
                        input = this.getClass().getResourceAsStream(path.toString());
                        readStringTable(index, new DataInputStream(input));
                        input.close();
                        break;
                    }
                }
            }

            // The flag is set only after a load succeeds. A failure is swallowed and leaves the
            // flag clear, so a later call tries again.
            resourceFlags[id + index] |= 8;

            // the first image is shown with the progress
            if( resourceType == 1 && index == 0 ) {
                showProgress("Initializing game");
            }

        } catch (Exception e) {
        }
    }

    public void finishLoading(byte action) {

    }
    
    private void showProgress(String message) {
        // Replacing the field means the later setValue calls in loadResources move this new gauge.
        progressGauge = new Gauge(null,   // label
                                        false,  // not interactive
                                        offsets[0],       // total
                                        loadedCount);          // initially

        
        midlet.showMessage(message,
                    (Image)resources[1][0],
                    progressGauge
                );
    }
    
    /**
     * Reads a string table and stores it as a resource
     */
    void readStringTable(int index, DataInputStream input) throws IOException {
        // The format is a signed short count, then that many modified-UTF strings. A negative
        // count throws NegativeArraySizeException.
        short len = input.readShort();

        String[] strings = new String[len];

        // The array is stored before it is filled, so a read error leaves it partly filled while
        // the loaded flag stays clear.
        resources[3][index] = strings;

        for(int i=0; i<len; i++) {
            strings[i] = input.readUTF();
        }
    }
    
    /**
     * Drops the reference to a loaded resource and clears its loaded flag.
     */
    public void releaseResource(int theType, int theIndex) {
        int offset = offsets[theType];

        resources[theType][theIndex] = null;
        // Only the loaded bit is cleared. The location and startup bits stay as they were.
        resourceFlags[offset + theIndex] &= ~8;
    }

    /**
     * Finds any entries in a resource store that are greater than 1 byte and sets the
     * large record flag in the resource flags.
     */
    void flagLargeRecords(int type) throws RecordStoreException {
        RecordStore offsetStore = null;
        String name = getStoreName(type);

        if(stores[type] == null) {
            // The store is created when missing and stays open until the finally block in
            // loadResources.
            stores[type] = RecordStore.openRecordStore(name, true);
        }

        offsetStore = stores[type];

        // Record ids start at 1, so record i + 1 belongs to resource i. The store must hold no
        // more records than resourceCounts[type].
        int len = offsetStore.getNumRecords();
        int id = offsets[type];

        for(int i=0; i<len; i++) {
            int recordSize = offsetStore.getRecordSize(i + 1);

            if(recordSize > 1) {
                resourceFlags[id + i] |= 0x10;
            }
        }
    }

    void loadFromStore(int type, int index) throws RecordStoreException, IOException, Exception {
        String name = getStoreName(type);
        RecordStore recordStore = null;

        try {
            recordStore = RecordStore.openRecordStore(name, false);
            // This opens its own connection by name, separate from the one cached in stores.
            byte[] bytes = recordStore.getRecord(index + 1);

            switch(type) {
                case 3:
                    readStringTable(index,
                        new DataInputStream(
                            new ByteArrayInputStream(bytes)
                        )
                    );
                    break;

                case 1: {
                    resources[type][index] = Image.createImage(bytes, 0, bytes.length);
                    break;
                }

                case 2: {
                    resources[2][index] = bytes;
                    break;
                }
            }
        } catch(Exception e) {
            if(recordStore != null) {
                // replace the unreadable record with a one-byte placeholder
                recordStore.setRecord(index + 1, placeholder, 0, 1);
            }

            // The exception is rethrown so the loaded flag is not set. loadResource swallows it.
            throw e;
        } finally {
            if(recordStore != null) {
                closeStore(recordStore);
            }
        }
    }

    String getStoreName(int type) {
        // Type 1 uses the store "res1".
        return "res" + type;
    }

    public void closeStore(RecordStore store) {
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (Exception re) {
            }
        }
    }

    /**
     * Runs the security check and the resource loading, or finishes
     * loading, depending on the current state.
     */

    public void run() {
        // security check
        int error = 0;

        try {
            switch(state) {
                case 0: {
                    // Codes 0 and 4 both lead to loading, and every code is passed to
                    // handleServerResult.
                    error = checkSecurity();

                    switch(error) {
                        case 0:
                        case 4:
                            loadResources();
                            break;

                    }
                    midlet.handleServerResult(error);
                    state = 1;
                    break;
                }

                case 2: {
                    finishLoading((byte) 32);
                    state = 3;
                    break;
                }
            }
        }
        catch(Exception e) {
            // An exception from loading skips handleServerResult and leaves state at 0, so the
            // next run repeats the check.
            midlet.showError("Error: " + e.getMessage());
        }
    }
}
