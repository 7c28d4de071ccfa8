/*
 * Checks that JavaVersion reports the running JVM's feature release and treats the runtime as Java
 * 9 or later.
 */
package app.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JavaVersionTest {
	@Test
	public void theRunningJavasMajorVersion() {
		assertEquals(Runtime.version().feature(), JavaVersion.getVersion());
		assertTrue(JavaVersion.isJava9OrLater());
	}
}
