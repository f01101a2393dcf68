/**
 * Holds five colours, each split into separate red, green and blue ints in the 0 to 255 range. The
 * fields are public static and not final, so any code can change them at run time.
 */
public final class Palette {
	// Componentes RGB de la paleta
	  public static int paletteRed1    = 70;
	  public static int paletteGreen1  = 30;
	  public static int paletteBlue1   = 205;

	  public static int paletteRed2    = 173;
	  public static int paletteGreen2  = 195;
	  public static int paletteBlue2   = 173;

	  public static int paletteRed3    = 0;
	  public static int paletteGreen3  = 247;
	  public static int paletteBlue3   = 85;

	  public static int paletteRed4    = 130;
	  public static int paletteGreen4  = 180;
	  public static int paletteBlue4   = 250;

	  public static int paletteRed5    = 15;
	  public static int paletteGreen5  = 157;
	  public static int paletteBlue5   = 100;
}
