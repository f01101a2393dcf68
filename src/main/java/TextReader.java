import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Lector de los ficheros de texto. Keeps the lines of one UTF-8 file, numbered from 0.
 */
public final class TextReader {
	// Lineas guardadas del fichero
	private String[] lines = new String[0];

	/**
	 * Reads whichever of the two streams is given. Lines longer than maxLength characters are cut
	 * there, and only the first maxLines lines of the file are kept. A final line break starts no
	 * empty line, and "\r\n" ends a line too.
	 */
	public void load(InputStream first, InputStream second, int maxLength, int maxLines) throws IOException {
		InputStreamReader in = new InputStreamReader(first != null ? first : second, "UTF-8");
		StringBuffer line = new StringBuffer();
		int count = 0;
		int c;
		// Slots that are not filled stay null, so getLine returns null both past maxLines and
		// after the last line read.
		lines = new String[maxLines];
		// count is tested before reading, so no character is read once maxLines lines are kept.
		while (count < maxLines && (c = in.read()) != -1) {
			if (c == '\n') {
				lines[count++] = line.toString();
				line.setLength(0);
			} else if (c != '\r' && line.length() < maxLength) {
				line.append((char) c);
			}
		}
		if (count < maxLines && line.length() > 0) {
			lines[count] = line.toString();
		}
	}

	// Linea n del fichero, o null tras la ultima guardada
	public String getLine(int n) {
		// n must not be negative.
		return n < lines.length ? lines[n] : null;
	}
}
