package app.jalsator;

import au.com.evnelia.graha.app.util.GrahaDataKey;

import org.junit.Test;

import java.io.FileInputStream;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;

public class GrahaDataTest {

	/**
	 * The shipped tables, read back through the app's own loader, are exactly the generator's.
	 * Regenerate with GrahaDataGenerator.main when the tables change.
	 */
	@Test
	public void shippedTablesAreTheGeneratorsTables() throws Exception {
		final Object shipped;
		try (InputStream in = new FileInputStream(GrahaDataGenerator.SHIPPED)) {
			shipped = EncryptedObjectLoader.loadData(in, GrahaDataKey.obtain());
		}
		assertArrayEquals(GrahaDataGenerator.serialize(GrahaDataGenerator.tables()), GrahaDataGenerator.serialize(shipped));
	}
}
