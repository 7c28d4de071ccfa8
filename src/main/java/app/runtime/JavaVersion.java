package app.runtime;

public class JavaVersion {

	private static final int version;

	static {
		// Splits on dots and underscores, so "1.8.0_292" gives major 8 and "17.0.2" gives 17.
		String vers = System.getProperty("java.version");
		String[] vSplit = vers.split("[._]");
		int v = Integer.parseInt(vSplit[0]);
		if (v == 1 && vSplit.length > 1)
			// legacy '1.x' scheme: the major version is the second part
			v = Integer.parseInt(vSplit[1]);
		version = v;
	}

	public static int getVersion() {
		return version;
	}

	public static boolean isJava9OrLater() {
		return version >= 9;
	}
}
