import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that owns the quiz canvas and shows it on the device display.
 */
public class Sextrainer extends MIDlet {
	  public QuizCanvas gameCanvas;

	  /**
	   * The canvas is created and shown here, in the constructor, so startApp has nothing left to
	   * do and resuming shows the same canvas.
	   */
	  public Sextrainer() {
	    initCanvas();
	    setCanvas();
	  }

	  /**
	   * Inicializacion en un objeto QuizCanvas
	   */

	  private void initCanvas() {
	    gameCanvas = new QuizCanvas(this);
	  }

	  /**
	   * cambiar de canvas
	   */
	  private void setCanvas() {
	    this.getDisplay().setCurrent(gameCanvas);
	  }

	  public void startApp() {}
	  public void pauseApp() {}
	  public void destroyApp(boolean unconditional) {}

	  /**
	   * Obtiene referencia a la pantalla del dispositivo
	   * @return Display
	   */
	  public Display getDisplay () {
	    return Display.getDisplay(this);
	  }

	  /**
	   * finaliza aplicacion
	   */
	  public void exitMIDlet() {
	    // Clears the screen, then runs the cleanup, then tells the platform the MIDlet is
	    // finished.
	    getDisplay().setCurrent(null);
	    destroyApp(true);
	    notifyDestroyed();
	  }

}
