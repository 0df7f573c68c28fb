/*
 * Returns the fixed version string 4.12, and main prints it.
 */
package version;

public class Version {
	public static String id() {
		return "4.12";
	}

	public static void main(String[] args) {
		System.out.println(id());
	}
}
