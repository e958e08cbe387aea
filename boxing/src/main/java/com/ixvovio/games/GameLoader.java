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
import javax.microedition.rms.RecordStoreFullException;

/**
 * Resource loader/unloader. Reads resources either from record stores named
 * "res" plus the set index or from embedded files, and keeps them in a cache
 * until unloaded. In addition, keeps a "sec" record store holding the install
 * time, an installed flag and two saved keys.
 */
public class GameLoader implements Runnable {
	
	/** Thread task state: 0 initial load, 1 load done, 2 event pending, 3 event handled */
	private int state = 0;
	
	/** Resource caches, one per resource "set" */
	Object[][] cache;
	/**
	 * Written over a record that failed to load. A one-byte record is not flagged 16 by
	 * flagLargeRecords, so it is batched instead of loaded directly.
	 */
	static final byte[] zeroByte = {0};

	/** Number of resources in each resource "set"; their sum is the length of flags[] */
	int[] counts = {
		0,
		46,
		0,
		0
	};
	/** First index in flags[] for each resource "set" */
	int[] offsets;
	
	/** Flags for all resources */
	byte[] flags = {
		6, 6, 6, 6, 6, 6, 0, 6, 6, 6, 6, 6, 6, 0,
		0, 6, 6, 0, 2, 2, 6, 6, 6, 2, 6, 6, 2, 2,
		6, 6, 2, 2, 2, 2, 2, 6, 2, 2, 2, 2, 2, 2,
		2, 2, 2, 2
	};

	/** Loading progress */
	int progress = 0;
	int loadedCount = 0;
	/**
	 * Rebuilt by showProgress with offsets[0] as maximum; set to null once loading ends.
	 */
	Gauge progressGauge;
	
	/** Our saved keys */
	String savedKeyA = null;
	String savedKeyB = null;
	GameMIDlet midlet;
	
	/** Status message */
	public String message = null;
	
	
	/** Stores the midlet reference */
	public GameLoader(GameMIDlet midlet) {
		this.midlet = midlet;
	}


	/**
	 * Check for the secure record store "sec":
	 * record 1 has the clock time of initial installation,
	 * record 2 has a one-byte flag telling if resources have been installed,
	 * records 3 and 4 hold the saved keys.
	 * Returns 0 on success, else an error code.
	 */
	public int checkSecureStore() {
		
		boolean isNew = false;
		long savedTime;
		RecordStore store = null;
		byte loaded = 0;
		byte[] buf, input;
		DataInputStream dis;
		ByteArrayInputStream bais;
		ByteArrayOutputStream baos;
		DataOutputStream dos;
		
		try {

			/* attempt to open */
			try {
				// Opening without create throws if "sec" does not exist yet, which marks a first
				// run.
				store = RecordStore.openRecordStore("sec", false);
			} catch (RecordStoreException rse) {
				isNew = true;
			}			
			if (isNew) {
			
				/* take the install time */
				savedTime = System.currentTimeMillis();
				
				/* ..reopen for writing */
				store = RecordStore.openRecordStore("sec", true);

				/* write the time */
				baos = new ByteArrayOutputStream(8);
				dos = new DataOutputStream(baos);
				dos.writeLong(savedTime);
				dos.close();
				buf = baos.toByteArray();
				// Added in this order so the records get IDs 1 to 4, matching the getRecord calls
				// below.
				store.addRecord(buf, 0, buf.length);

				/* write zero byte for "does not contain resources" */
				buf[0] = 0;
				// Reuses the 8-byte time buffer but stores only its first byte as record 2.
				store.addRecord(buf, 0, 1);
				
				/* write empty keys */
				input = "".getBytes();
				// Both keys start as zero-length records.
				store.addRecord(input, 0, input.length);
				store.addRecord(input, 0, input.length);
				
			/* fetch data from existing store */
			} else {

				/* extract first record for examination */
				buf = store.getRecord(1);
				bais = new ByteArrayInputStream(buf);
				dis = new DataInputStream(bais);

				/* read in the install time */
				savedTime = dis.readLong();
				
				/* extract second record to see if resources were already loaded */
				input = store.getRecord(2);
				// Only the first byte counts; zero means resources are not marked installed.
				loaded = input[0];
				
				/* extract the first saved key */
				input = store.getRecord(3);
				if (input != null) {
					savedKeyA = new String(input);
				}
				
				/* extract the second saved key */
				input = store.getRecord(4);
				if (input != null) {
					savedKeyB = new String(input);
				}
			}

			/* if marked as not loaded yet, update store to reflect this */
			if (loaded == 0) {
				// On a first run loaded is still 0 and buf is the time buffer, so record 2 is
				// always set to 1 there.
				if (buf == null) {
					buf = new byte[1];
				}
				buf[0] = 1;
				store.setRecord(2, buf, 0, 1);
			}
				
			return 0;

		} catch (RecordStoreFullException rsfe) {
			// RecordStoreFullException must be caught before its superclass. Any failure deletes
			// "sec", so the next call takes the first-run path. Codes: 4 full, 3 other store
			// error, 2 stream error, 6 anything else.
			deleteRecordStore(store);
			return 4;
		} catch (RecordStoreException rse) {
			deleteRecordStore(store);
			return 3;
		} catch (IOException ie) {
			deleteRecordStore(store);
			return 2;
		} catch (Exception e) {
			deleteRecordStore(store);
			return 6;
			
		} finally {
			// May run after deleteRecordStore already closed the store; closeStore ignores errors.
			closeStore(store);
		}
	}


	/**
	 * Closes first, since an open record store can't be deleted. Always deletes "sec", whatever
	 * store is passed; a null store deletes nothing.
	 */
	public void deleteRecordStore(RecordStore store) {
		if (store != null) {
			try {
				store.closeRecordStore();
				RecordStore.deleteRecordStore("sec");
			} catch (Exception e) {
				/* closing store - just dropping through */
			}
		}
	}
	

	/** Start the loader thread */	
	public void startLoading() {
		(new Thread(this)).start();
	}
		

	/** Read an embedded resource/stream into a buffer */
	public int readResource(String ref, byte[] buf) throws IOException {

		InputStream is = getClass().getResourceAsStream(ref);
		DataInputStream dis = new DataInputStream(is);
		int len = 0, read, end = buf.length;
		// Stops at end of stream or when buf is full (a zero-length read returns 0), so the result
		// is at most buf.length and the rest is left unread.
		while ((read = dis.read(buf, len, end - len)) > 0) {
			len += read;
		}
		is.close();
		return len;
	}


	/** Read an image from its record store or embedded file and patch in the given palette */
	public Image loadImage(int which, int pal) {

		RecordStore store = null;
		byte[] buf = new byte[128];
		Image image = null;
		try {
			// offsets is filled by loadResources, so this needs loading to have run; any failure
			// returns null.
			int index = offsets[1];
			byte[] data;
			int len;

			// Bit 2 clear: record which+1 of "res1" (record IDs start at 1). Otherwise
			// "/<which>.png", up to 8192 bytes.
			if ((flags[index + which] & 2) == 0) {
				store = RecordStore.openRecordStore(storeName(1), false);
				data = store.getRecord(which + 1);
				len = data.length;

			} else {
				data = new byte[8192];
				String path = "/" + which + ".png";
				len = readResource(path, data);
			}

			/* copy the palette file over the image's palette data */
			System.arraycopy(buf, 0, data, 41, readResource("/" + pal + ".plt", buf));
			image = Image.createImage(data, 0, len);
		} catch (Exception e) {
			System.out.println("Exception: " + e.getMessage());
		} finally {
			if (store != null) {
				closeStore(store);
			}
		}
		return image;
	}
	
	
	/**
	 * Install all resources into the cache, reading from the record store
	 * or directly as needed
	 */
	private void loadResources() throws IOException, RecordStoreException {
		
		int i, j, length, processed;
		int index = 0, total = 0, maxStores = counts.length;
		ByteArrayOutputStream os = new ByteArrayOutputStream(64);

		/* allocate cache */
		cache = new Object[maxStores][];
		stores = new RecordStore[maxStores];
		offsets = new int[maxStores];
		// Set 0 is skipped; offsets[0] gets the total count, the gauge maximum. With these counts
		// offsets is {46, 0, 46, 46}. Sets with count 0 keep a null cache row.
		for (i = 1; i < maxStores; i++) {
			length = counts[i];
			if (length > 0) {
				cache[i] = new Object[counts[i]];
			}
			offsets[i] = total;
			stores[i] = null;
			total += length;
		}
		offsets[0] = total;

		/* set up gauge */
		progressGauge = new Gauge(null, false, total, 0);
		midlet.showLoading("Initializing game", null, progressGauge);

		/* loop through all resources, loading them and building batches */
		try {
			// index tracks offsets[i] as the sets are walked.
			index = 0;
			loadedCount = 0;
			for (i = 1; i < maxStores; i++) {
				length = counts[i];
				if (length < 1) {
					continue;
				}

				/* run through the records marking what size they are */
				flagLargeRecords(i);
				
				/* repeat until the whole batch could be installed */
				while (loadedCount < 3) {
					processed = 0;
					total = 0;
					for (j = 0; j < length; j++) {

						// Flag bits: 1 record store, 2 embedded, 4 wanted, 8 loaded, 16 record
						// longer than one byte. The table's 6 is embedded and wanted; 2 is
						// embedded only and is not loaded here.
						byte flag = flags[index + j];
						if ((flag & 1) != 0) {
							
							/* if its record is not larger than one byte */
							if ((flag & 16) == 0) {

								/* add its reference into the install batch */
								os.write(0);
								// Four-byte entry: 0, set, then the index twice. write keeps only
								// the low 8 bits, so set and index must stay below 256.
								os.write(i);
								os.write(j);
								os.write(j);
								processed++;
								
							/* else load it now if wanted and not loaded yet */
							} else if ((flag & 4) != 0 && (flag & 8) == 0) {
								loadItem(i, j);
								progressGauge.setValue(++progress);
							}

						/* embedded, wanted and not loaded yet */
						} else if (((flag & 2) != 0) && ((flag & 4) != 0 && (flag & 8) == 0)) {
							
							/* load it right now */
							loadItem(i, j);
							progressGauge.setValue(++progress);
						}
					}

					/* install the batch */
					if (os.size() > 0) {
						// total is reused as the count processBatch installed; the gauge maximum
						// was fixed earlier.
						total = processBatch(i, os.toByteArray());
					}
					
					/* reset in memory */
					os.reset();
					
					/* run gc */
					System.gc();

					/* stop once the whole batch was installed */
					if (total >= processed) {
						// With nothing batched, processed and total are both 0, so one pass ends
						// the loop.
						break;
					}
				}
				index += length;
			}
			progressGauge = null;

		} finally {
			// Closes every store flagLargeRecords opened, even when loading throws.
			if (stores != null) {
				length = stores.length;
				for (i = 1; i < length; i++) {
					closeStore(stores[i]);
				}
			}
			stores = null;
		}
	}
	
	
	/**
	 * Held open only during loadResources; null otherwise.
	 */
	RecordStore[] stores;
	
	/** Installs a batch of resources; this version installs none and returns 0 */
	int processBatch(int previous, byte[] resources) throws IOException, RecordStoreException {
		return 0;
	}
		
	
	/** Return the image at this index in the "graphics" resource set */
	public Image getImage(int index) {
		// Null until that image is loaded.
		return (Image)cache[1][index];
	}
		
	/** Load the given resource if it's not loaded yet */
	public void loadItem(int i, int j) {
		
		int offset;
		byte flag;
		StringBuffer sb;
		String ref;
		InputStream is;
		
		try {
			offset = offsets[i];

			/* if it is not already loaded */
			flag = flags[offset + j];
			// Bit 8 is set only after a successful load, so a failed load is retried by a later
			// call; errors are swallowed here.
			if ((flag & 8) == 0) {
				
				/* resources from record stores */
				if ((flag & 1) != 0) {
					loadFromStore(i, j);

				
				/* embedded strings and images are named by resource set */
				} else if ((flag & 2) != 0) {
					
					sb = new StringBuffer(8);
					ref = "/";
					sb.append(ref);
					sb.append(j);
					switch (i) {
						case 1:
							ref = ".png";
							sb.append(ref);
							cache[1][j] = Image.createImage(sb.toString());
							break;
						case 3:
							ref = ".str";
							sb.append(ref);
							is = getClass().getResourceAsStream(sb.toString());
							readStrings(j, new DataInputStream(is));
							is.close();
							break;
					}
				
				/* error - neither in a record store nor embedded */
				} else {
					throw new IOException("err res:" + i + "," + j);
				}
				
				/* flag the resource as "available" */
				flags[offset + j] |= 8;
				// Once graphic 0 is loaded, the loading screen is rebuilt to show it.
				if (i == 1) {
					if (j == 0) {
						showProgress("Initializing game");
					}
				}
			}
		} catch (Exception e) {
			/* no way to notify */
		}
	}

	public void onEvent(byte phase) {
		
	}


	/** Runnable tasks */
	public void run() {

		int observed;
		
		try {
			// State 0 runs once and then becomes 1, after which runs do nothing. An exception
			// leaves state at 0 and skips handleEvent.
			switch (state) {
				case 1: {
					break;
				}
				case 0: {

					/* check the secure store */
					observed = checkSecureStore();

					/* load the resources if the check went well */
					switch (observed) {
						// Only codes 0 and 5 load resources; the midlet gets the code either way.
						case 5:
						case 0:
							loadResources();
							break;
					}

					/* return callback */
					midlet.handleEvent(observed);
					state = 1;
					break;
				}
				case 2: {
					onEvent((byte)32);
					state = 3;
					break;
				}
				default:
					break;
			}
		} catch (Exception e) {

		}
	}


	private void showProgress(String msg) {
		progressGauge = new Gauge(null, false, offsets[0], progress);
		midlet.showLoading(msg, (Image)cache[1][0], progressGauge);
	}
		

	/** Read all Strings from this stream into the cache at the given index */
	void readStrings(int index, DataInputStream resources) throws IOException {

		// Format: a signed short count, then that many readUTF strings. The array is cached before
		// filling, so a failed read leaves trailing nulls.
		short count = resources.readShort();
		String[] strings = new String[count];
		cache[3][index] = strings;
		for (int k = 0; k < count; k++) {
			strings[k] = resources.readUTF();
		}
	}


	/** Free the given resource and clear its "available" flag */	
	public void unloadItem(int i, int j) {
		
		/* whatever was there, it's gone! */
		int offset = offsets[i];
		cache[i][j] = null;
		// 247 clears only bit 8: 14 (embedded, wanted, loaded) becomes 6.
		flags[offset + j] &= 247;
	}


	/** Run through all records figuring out which ones are larger than 1 byte */
	void flagLargeRecords(int which) throws RecordStoreException {
		
		RecordStore store = null;
		String path;
		int i, offset;

		/* try opening */
		path = storeName(which);
		// Opened with create, so a missing store is created empty and nothing gets flagged.
		if (stores[which] == null) {
			stores[which] = RecordStore.openRecordStore(path, true);
		}

		/* fetch all */
		store = stores[which];
		i = store.getNumRecords();

		/* run through all */
		offset = offsets[which];
		for (int k = 0; k < i; k++) {
			// Record k+1 is resource k of the set.
			if (store.getRecordSize(k + 1) > 1) {
				flags[offset + k] |= 16;
			}
		}
	}
	
	
	/** Fetch the resource from its record store */
	void loadFromStore(int i, int j) throws RecordStoreException, IOException, Exception {
		
		RecordStore store = null;

		try {

			/* try opening */
			store = RecordStore.openRecordStore(storeName(i), false);

			/* reading it into memory.. */
			byte[] data = store.getRecord(j + 1);
			switch (i) {
				case 1:
					cache[i][j] = Image.createImage(data, 0, data.length);
					break;
				case 2:
					cache[i][j] = data;
					break;
				case 3:
					readStrings(j, new DataInputStream(new ByteArrayInputStream(data)));
					break;
			}
			
		} catch (Exception e) {
			/* overwrite the broken record with a single zero byte, then pass the error on */
			if (store != null) {
				// The resulting one-byte record is not flagged 16 next time.
				store.setRecord(j + 1, zeroByte, 0, 1);
			}
			throw e;
		} finally {
			if (store != null) {
				closeStore(store);
			}
		}
	}
	

	/** Make a record store name from a set index */	
	String storeName(int i) {
		return "res" + i;
	}
	
	
	/** Just call close and ignore all errors */
	public void closeStore(RecordStore store) {
		if (store != null) {
			try {
				store.closeRecordStore();
			} catch (Exception e) {
				/* closing store only - just dropping through */
			}
		}
	}

}
