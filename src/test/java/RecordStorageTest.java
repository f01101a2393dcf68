import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.Test;

public class RecordStorageTest {
	@Test
	public void emptyStoreDeleteByListPositionRewriteAndManyRecords() {
		Host.start();
		RecordStorage records = new RecordStorage();
		// An empty store reads no record
		String[] data = records.loadAll();
		assertEquals(0, records.recordIndex);
		// Even an empty store gives an array with at least one slot, and it is null.
		assertNull(data[0]);

		records.addRecord("A");
		records.addRecord("B");
		records.addRecord("C");
		// An index is a position in the loaded list, whatever order RMS lists the ids in; a position
		// past the list deletes nothing
		data = records.loadAll();
		// The index is looked up in the list itself because RMS may list ids in any order.
		records.deleteRecord(Arrays.asList(data).indexOf("A"));
		records.deleteRecord(9);
		assertArrayEquals(new String[] {null, "B", "C"}, Host.records());
		data = records.loadAll();
		// recordIndex counts the records read: 2 after one of the three was deleted.
		assertEquals(2, records.recordIndex);
		records.deleteRecord(Arrays.asList(data).indexOf("C"));
		assertArrayEquals(new String[] {null, "B", null}, Host.records());

		// The whole store goes, and new ids start again at 1
		records.deleteAll();
		records.loadAll();
		assertEquals(0, records.recordIndex);
		records.addRecord("C");
		assertArrayEquals(new String[] {"C"}, Host.records());

		// More than 20 records are all read
		for (int i = 0; i < 20; i++) {
			records.addRecord("R" + i);
		}
		data = records.loadAll();
		// The C plus the 20 new records. The array is as long as the count.
		assertEquals(21, records.recordIndex);
		assertEquals(21, data.length);
	}
}
