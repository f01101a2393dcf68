import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
* Acceso a la RecordStore 
*/
public final class RecordStorage {
/**
 * Keeps the last string read. A failed read returns this earlier value instead.
 */
public String  lastRecord;
/**
 * After loadAll this holds the number of records read.
 */
public int     recordIndex;
/**
 * After loadAll this holds the record ID of each string, at the same index.
 */
public int[]   recordIds;
public String  storeName   = "datos";  
public RecordStore recordStore = null;

/**
* Carga los datos de la RecordStore.
*/
 public final String[] loadAll ()  {
   RecordEnumeration records;
   // Room for at least 20 records. Slots that are not used stay null.
   String[] ret = new String[20];
   
   try  {
     // Passing true creates the store if it is not there yet.
     recordStore = RecordStore.openRecordStore (storeName, true);
     // With no filter and no comparator, the order of the records is not defined by RMS.
     records     = recordStore.enumerateRecords (null, null, false);
     ret         = new String[Math.max (ret.length, records.numRecords ())];
     recordIds   = new int[ret.length];
      
     for (recordIndex = 0; records.hasNextElement (); recordIndex++) {
       recordIds[recordIndex] = records.nextRecordId ();
       ret[recordIndex] = readRecord(recordStore, recordIds[recordIndex]);
     }
     
   }  catch (RecordStoreException ex) {
   }  finally {
     try  {
       recordStore.closeRecordStore ();
     }  catch (Exception ex) {}
   }
  
   return ret;
 
 }
 
 /**
  * Lee el registro desde la RecordStore.
  */
  private String  readRecord (RecordStore recordStore, int recordId)  {
    byte[] data;
    
    try  {
      // Each record holds one string written by writeUTF.
      data = recordStore.getRecord (recordId);
      ByteArrayInputStream bstr = new ByteArrayInputStream (data);
      DataInputStream      dstr = new DataInputStream (bstr);
      
    try  {
          lastRecord = dstr.readUTF ();
      
    }  catch (EOFException e) {
    }
    catch (IOException e) {  }
      
    }
    catch (RecordStoreException ex) { }
    // If the read fails, this returns the earlier lastRecord, which may be null.
    return lastRecord;
	}
  
  /**
   * Guarda el registro actual.
   */
  
  public final void  addRecord (String cadena) {
   try {
     // Each call adds a new record and never replaces one, so saving the same text twice stores it
     // twice.
     recordStore = RecordStore.openRecordStore (storeName, true);
    writeRecord (recordStore, cadena);
    recordStore.closeRecordStore ();
   } catch (RecordStoreException ex) {}
  }
  
  /**
   * Grabar Registro al final de la RecordStore.
   */
  
  private static void  writeRecord (RecordStore recordStore, String cadena) {
   ByteArrayOutputStream bstr;
   DataOutputStream      dstr;
   byte[]                data;
   bstr = new ByteArrayOutputStream ();
   dstr = new DataOutputStream (bstr);
   
   try  {
     dstr.writeUTF (cadena);
     
   }   catch (IOException e) {}
  
   data = bstr.toByteArray ();
      
   try  {
     // RMS gives the new record the next ID.
     recordStore.addRecord (data, 0, data.length);
     
   }  catch (RecordStoreException ex) {}
     
 }
 
 /**
  * Elimina el registro actual. 
  */
 public final void  deleteRecord (int index)  {
   
   try {
     recordStore = RecordStore.openRecordStore (storeName, true);
   
       try  {
          // `index` is a position in the list that the last loadAll returned.
          recordStore.deleteRecord (recordIds[index]);
         }   catch (Exception iex) {}
 
     recordStore.closeRecordStore ();   
     
   } catch (RecordStoreException ex) {} 
     
 }

   public final void  deleteAll ()  {
  try {
   // Removes the whole store with all its records, so new ids start again at 1.
   RecordStore.deleteRecordStore (storeName);
 } catch (RecordStoreException e) {}
 }

}
