/**
 * Frame timing and layout positions read and written by the screens of QuizCanvas. The fields
 * are mutable statics.
 */
public final class Settings {
	// Milisegundos de cada frame
	public static int frameDelay = 100;
	// Alto de linea de los textos
	public static int lineHeight = 15;

	// Imagen del tema
	public static int imageX = 65;
	public static int imageY = 44;

	// Marcador de la grafica de niveles
	public static int markerX = 80;
	public static int markerY = 247;

	// Barras de la grafica de rondas, bajo las etiquetas en x 85, 140 y 190
	public static int barY = 247;
	/**
	 * Each bar sits 9 pixels left of its label: 85-76, 140-131, 190-181.
	 */
	public static int bar1X = 76;
	public static int bar2X = 131;
	public static int bar3X = 181;

	// Flechas a los lados del numero de pagina en 215,170
	public static int prevArrowX = 196;
	public static int prevArrowY = 159;
	public static int nextArrowX = 226;
	public static int nextArrowY = 159;

	// Linea de texto dentro del panel de aviso en 4,110
	public static int warningY = 135;
}
