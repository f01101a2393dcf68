import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RecordStorageTest {
	@Test
	public void emptyStoreUnknownIdAndIdsAfterDeleteAndRewrite() {
		Host.start();
		RecordStorage records = new RecordStorage();
		// An empty store reads no record
		String[] data = records.loadAll();
		assertEquals(0, records.recordIndex);
		assertNull(data[0]);

		records.addRecord("A");
		records.addRecord("B");
		records.addRecord("C");
		// Index 1 deletes id 2; an unknown id deletes nothing
		records.deleteRecord(1);
		records.deleteRecord(9);
		assertArrayEquals(new String[] {"A", null, "C"}, Host.records());
		records.loadAll();
		assertEquals(2, records.recordIndex);

		// The whole store goes, and new ids start again at 1
		records.deleteAll();
		records.loadAll();
		assertEquals(0, records.recordIndex);
		records.addRecord("C");
		assertArrayEquals(new String[] {"C"}, Host.records());
	}
}
