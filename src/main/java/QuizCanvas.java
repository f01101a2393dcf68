/*
 * Runs a quiz game on one full-screen canvas. A background thread draws a frame, reads keys and
 * sleeps, and the byte `estado` chooses which screen method runs. Each screen paints sprites
 * through five layer managers and then its texts, and calls a key handler that changes `estado`,
 * `selection` and `redraw` to move between screens. Texts load from resource files picked by
 * `textFolder` and `topic`. Each player is kept in `records` as a name record paired with a
 * 22-character data record. `keyPressed` stores the key in `tecla`, and handlers overwrite it
 * after reading so one press acts only once.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class QuizCanvas extends GameCanvas implements Runnable {

	/**
	 * Off-screen graphics of this GameCanvas. Every screen draws into it, and nothing appears
	 * until flushGraphics runs at the end of render.
	 */
	private Graphics g;

	/**
	 * The game loop thread. The constructor starts it, and it runs run() until exitRequested is
	 * set.
	 */
	public Thread thread;

	// Registros guardados de los jugadores
	public RecordStorage records;

	// Lector de los ficheros de texto
	public TextReader reader;

	// La primera linea del texto cargado pasa a ser la cabecera
	public boolean loadTitle = false;

	// Estado del programa principal
	public byte estado = 1;

	// Estado anterior
	public byte estadoAnt = -1;

	// Modo del menu de temas
	public int modoMenu = 1;

	// Modo sub-menu global
	public int subMenu = 1;

	// Hay que volver a dibujar la pantalla
	public boolean redraw = false;

	// Terminaron las preguntas de la ronda
	public boolean roundOver = false;

	// La ronda se supero
	public boolean passed = false;

	// Texto de la cabecera
	public String headerText = "";

	// Nombre del jugador elegido
	public String playerName = "";

	// Se subio de nivel
	public boolean levelUp = false;

	/**
	 * Layers for the main menu lists. LayerManager.append first removes a layer that is already
	 * present, so screens can append the same sprite every frame without the list growing. A
	 * sprite left in a manager by one screen is painted by the next screen that paints that
	 * manager, until something removes it.
	 */
	public LayerManager menuLayers = new LayerManager();
	/**
	 * Holds only the full-screen background. run() adds it once, and render paints it whenever
	 * redraw is set.
	 */
	public LayerManager backgroundLayers = new LayerManager();
	/**
	 * Panels, buttons and chart sprites for the list, info and chart screens.
	 */
	public LayerManager panelLayers = new LayerManager();
	/**
	 * Sprites of the game screens: title, question and text panels, topic image, paging arrows and
	 * scroll bar.
	 */
	public LayerManager gameLayers = new LayerManager();
	/**
	 * Painted last on most screens: splash and logo, level icon, warning panel, banner and answer
	 * selector.
	 */
	public LayerManager overlayLayers = new LayerManager();

	/**
	 * Y of the scroll thumb. 183 is the top of its track, and scrollThumbPosition computes every
	 * other value from the first visible line.
	 */
	public static int scrollThumbY = 183;
	/**
	 * Index of the highlighted row on whichever screen is active. select() resets it to 0 after
	 * every confirm. Back actions set it so that the previous list reopens on the row the player
	 * left.
	 */
	public static int selection = 0;
	/**
	 * First visible line of scrolled text. In state 21 it indexes the wrapped help text; elsewhere
	 * it indexes the wrapped content text in drawContentText.
	 */
	public static int scrollOffset = 0;
	/**
	 * wrapText writes the number of lines it produced here, and callers read it straight after
	 * each call. drawContentText turns it into the last line index.
	 */
	public static int lineCount;
	/**
	 * Number of rows in the left column of the two-column list. menu_texto_handle also uses it to
	 * move between the columns.
	 */
	public static int halfCount = 0;
	/**
	 * Number of lines read by the last loadTexts call. Lists use it as their row count.
	 */
	public static int textCount = 0;
	public int textBlink = 0;
	/**
	 * Number of the text file to load. Many screens set it just before loadTexts. menujuego_handle
	 * also uses it to work out which topic row to return to.
	 */
	public static int topic = Resources.sharedTextsTopic;
	/**
	 * Folder part of the text file path. Folder 8 holds the questions. While topics are browsed,
	 * it identifies the area whose topics are listed.
	 */
	public static int textFolder = 0;
	/**
	 * Area chosen in the area list. The topic list reuses it as both the folder and the file
	 * number.
	 */
	public static int savedSelection;
	/**
	 * Number (1 to 3) of the right answer for the current question, read from its text line. A
	 * value of -12 marks that time ran out.
	 */
	public int correctAnswer = 0;
	/**
	 * Picture number read from the header of the current question.
	 */
	public int questionImage = 0;
	/**
	 * Number of the picture that loadTopicImage loads, as in /imagen<n>.png.
	 */
	public int imageNumber = 0;
	/**
	 * Current page of a paged topic, from 1 to pageCount. menujuego_play maps pages 1 to 8 to
	 * topics 30 to 37.
	 */
	public static int page = 0;
	/**
	 * Whether the record list is read from the end, with each name after its data record.
	 * ranking_play and puntajes_play detect it; saveRecords and select() rely on it.
	 */
	public static boolean reversedOrder = false;
	/**
	 * The first confirm on the delete list sets this, and the second confirm then deletes the
	 * remembered row.
	 */
	public static boolean confirmDelete = false;
	/**
	 * Whether the current topic has pages. When it is set, LEFT and RIGHT change the page and the
	 * page indicator is drawn.
	 */
	public static boolean paged = false;
	/**
	 * Set when the entered name matches a stored one. The name screen then shows its warning
	 * instead of the prompt.
	 */
	public static boolean nameTaken = false;
	public static int pageCount = 0;
	/**
	 * When pageCount equals this value, paging in a non-zero folder also swaps the topic picture.
	 */
	public static int pageLimit = 4;
	/**
	 * Difficulty category of the selected player, from 49 to 54. It decides which topics are
	 * locked and which titles are shown. Category 50 is shown once and then becomes 51.
	 */
	public static int category = 50;
	/**
	 * Text file for the result screen. fin2_play sets 56 to 59 for a passed level, and select()
	 * sets 55 when the round was failed.
	 */
	public static int resultTopic = 56;
	// Codigo de tecla presionada
	public static int tecla = 540;
	/**
	 * True when the last question was answered right. fin_play and fin2_play pick their messages
	 * and points from it.
	 */
	public static boolean answeredCorrectly = false;
	/**
	 * Ends the loop in run(), which then exits the MIDlet.
	 */
	public static boolean exitRequested = false;
	/**
	 * True while the name screen takes letters. It becomes false once a name is accepted and a
	 * suffix is being chosen.
	 */
	public static boolean editingName = true;
	/**
	 * These three flags keep the earlier stages of a chart drawn after their frame windows have
	 * passed. select() clears them before each chart starts.
	 */
	public static boolean stage3Started = false;
	public static boolean stage2Started = false;
	public static boolean chartComplete = false;
	/**
	 * Number of the MIDI file that playMusic plays. 1 plays on menus, 2 when moving between
	 * answers, 3 after a right answer and 4 after a wrong one.
	 */
	public int sonido = 1;
	/**
	 * Makes pregunta_play pick and parse a new question on its next frame. ronda_play sets it and
	 * pregunta_play clears it.
	 */
	public boolean newQuestion = true;
	/**
	 * False when the right column of the topic list is empty. UP and DOWN then wrap within the
	 * left column only, and RIGHT does nothing.
	 */
	public static boolean hasSecondColumn = true;
	/**
	 * Lines of the current question block. [0] is the header line, with the question text from
	 * index 6; [1] to [3] are the three answers.
	 */
	public String[] answers = new String[4];
	/**
	 * Level name drawn in the top-left corner of the game and topic screens, chosen from
	 * Resources.texts by category.
	 */
	public String levelTitle = "";
	/**
	 * Id read from each question header while pregunta_play searches for the chosen one.
	 */
	public int questionId = 0;
	/**
	 * Positions of the chart axis labels, set for each label inside the chart loops.
	 */
	public int labelY = 0;
	public int labelX = 0;
	public boolean soundOn = true;
	/**
	 * Counts frames for the splash, the logo and the question countdown. Each user resets it to 0,
	 * at 10 or when starting.
	 */
	public int frameCounter = 0;
	/**
	 * Countdown for the current question. It starts at 10 and drops once every 10 frames in
	 * pregunta_play. On a right answer its value is added to the score.
	 */
	public int timeLeft = 10;
	/**
	 * Row of the record list chosen for deletion, remembered between the two confirms.
	 */
	public int deleteIndex = -2;
	/**
	 * Frame counter for marquee, which cycles it through 1 to 13.
	 */
	public int marqueeCounter = 0;
	/**
	 * Current sound player, replaced by each playMusic call. It stays null until the first call.
	 */
	public Player player;
	public Sextrainer midlet;

	/**
	 * Passes false to GameCanvas so that key events still reach keyPressed, the only way keys
	 * enter the game. The thread starts last, after the graphics object is ready.
	 */
	public QuizCanvas(Sextrainer midlet) {
		super(false);
		this.midlet = midlet;
		setFullScreenMode(true);
		g = getGraphics();
		thread = new Thread(this);
		thread.start();
	}

	// Metodo ejecutado por el thread
	public final void run() {
		// Starts on the splash screen (state 24). The shared texts must load before the loop,
		// because every screen draws labels from Resources.texts. topic is set before each
		// loadTexts call because that method reads the fields topic, textFolder and estado. The
		// second load fills the axis labels of the round chart.
		estado = 24;
		selection = 0;
		exitRequested = false;
		textFolder = 0;
		reader = new TextReader();
		topic = Resources.sharedTextsTopic;
		Resources.texts = loadTexts();
		topic = 88;
		Resources.roundAxisLabels = loadTexts();
		// The background is added once; render paints it whenever redraw is set.
		backgroundLayers.append(Resources.background);
		Resources.background.setPosition(0, 0);
		// One frame per pass: draw and flush, then sleep Settings.frameDelay ms. pregunta_play
		// sets that delay to 100.
		while (!exitRequested) {
			render();
			try {
				Thread.sleep(Settings.frameDelay);
			} catch (InterruptedException ie) {
			}
		}
		// Also reached after openPortal sets exitRequested.
		midlet.exitMIDlet();
	}

	// Metodo llamado por el thread para renderizar un nuevo frame
	private void render() {
		// The full background is redrawn only when `redraw` is set. Otherwise each screen paints
		// over the previous frame.
		if (redraw && estado != 24 && estado != 25) {
			g.setColor(0x2B3448);
			g.fillRect(0, 0, getWidth(), getHeight());
			g.setClip(0, 0, getWidth(), getHeight());
			backgroundLayers.paint(g, 0, 0);
		}
		// Each screen starts with the whole canvas as its clip area.
		g.setClip(0, 0, getWidth(), getHeight());
		// Several states share one screen method and differ only in the topic set here. The method
		// loads that topic the first time it draws for a new estado. menu_play serves states 1, 2,
		// 4, 14 and 19; opciones_play serves 9 and 18; ranking_play serves 7 and 8;
		// informacion_play serves 20 and 21.
		switch (estado) {
		case 1:
			topic = Resources.mainMenuTopic;
			menu_play();
			break;
		case 2:
			topic = Resources.gameMenuTopic;
			menu_play();
			break;
		case 3:
			menu_texto_play(modoMenu);
			break;
		case 4:
			// A fresh RecordStorage is made on each frame spent in state 4, and later screens use
			// the last one made.
			records = new RecordStorage();
			topic = Resources.playersMenuTopic;
			menu_play();
			break;
		case 5:
			menujuego_play(subMenu);
			break;
		case 6:
			grabarname_play();
			break;
		case 7:
			ranking_play();
			break;
		case 8:
			ranking_play();
			break;
		case 9:
			topic = Resources.testMenuTopic;
			opciones_play();
			break;
		case 10:
			ronda_play();
			break;
		case 11:
			pregunta_play();
			break;
		case 12:
			fin_play();
			break;
		case 13:
			fin2_play();
			break;
		case 14:
			topic = Resources.statsMenuTopic;
			menu_play();
			break;
		case 15:
			graficaniveles_play();
			break;
		case 16:
			graficarondas_play();
			break;
		case 17:
			puntajes_play();
			break;
		case 18:
			topic = Resources.soundMenuTopic;
			opciones_play();
			break;
		case 19:
			topic = Resources.infoMenuTopic;
			menu_play();
			break;
		case 20:
			topic = Resources.aboutTopic;
			informacion_play();
			break;
		case 21:
			topic = Resources.helpTopic;
			informacion_play();
			break;
		case 22:
			openPortal();
			break;
		case 23:
			topic = Resources.levelMenuTopic;
			mundo_play();
			break;
		case 24:
			presentacion_play();
			break;
		case 25:
			presentacion_play2();
			break;
		default:
			break;
		}
		// Shows the finished frame.
		flushGraphics();
	}

	/**
	 * Draws a vertical menu of textCount rows, 36 px apart from y 17. The highlighted row uses its
	 * own sprite with a cursor beside it. Drawing happens only when redraw is set, but keys are
	 * read every frame. lastIndex is textCount - 1, so UP and DOWN wrap around.
	 */
	private void menu_play() {
		if (redraw) {
			int m = 17;
			int n = 32;
			textFolder = 0;
			// estadoAnt differs only on the first drawn frame of a new state, so the file is read
			// once per visit rather than on every redraw.
			if (estadoAnt != estado) {
				estadoAnt = estado;
				Resources.menuTexts = loadTexts();
			}
			Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			// These sprites are removed first so they leave the rows they marked in the last
			// drawing. They are appended again below for the current row.
			menuLayers.remove(Resources.menuCursor);
			menuLayers.remove(Resources.backButton);
			menuLayers.remove(Resources.menuItemSelected);
			for (byte i = 0; i < textCount; i++) {
				if (i == selection) {
					menuLayers.append(Resources.menuItemSelected);
					Resources.menuItemSelected.setPosition(131, m);
					menuLayers.append(Resources.menuCursor);
					Resources.menuCursor.setPosition(100, m - 12);
				} else {
					// One menuItem sprite serves every other row. It is moved and painted at once,
					// which leaves its image in the frame before it moves on to the next row.
					menuLayers.append(Resources.menuItem);
					Resources.menuItem.setPosition(131, m);
					menuLayers.paint(g, 0, 0);
					g.setClip(0, 0, getWidth(), getHeight());
				}
				m = m + 36;
			}
			// The main menu (state 1) has no back button and no back label.
			if (estado != 1) {
				menuLayers.append(Resources.backButton);
				Resources.backButton.setPosition(10, getHeight() - 30);
			}
			menuLayers.append(Resources.menuHeader);
			Resources.menuHeader.setPosition(0, 0);
			menuLayers.append(Resources.okButton);
			Resources.okButton.setPosition(getWidth() - 90, getHeight() - 30);
			menuLayers.paint(g, 0, 0);
			g.setClip(0, 0, getWidth(), getHeight());
			g.setFont(font);
			g.setColor(0xFFFFFF);
			g.drawString(Resources.texts[0], getWidth() - 40, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
			if (estado != 1) {
				g.drawString(Resources.texts[1], 38, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
			}
			// Text baselines are at 32, 68, 104 and so on, 15 px below the top of each row sprite.
			for (byte i = 0; i < textCount; i++) {
				if (i == selection) {
					g.setColor(0xFFFFFF);
				} else {
					g.setColor(0x10D0D2);
				}
				g.drawString(Resources.menuTexts[i], 187, n, Graphics.BASELINE | Graphics.HCENTER);
				n = n + 36;
			}
			redraw = false;
		}
		menujuego_handle(textCount - 1);
	}

	/**
	 * Shows the splash image for 10 frames and then switches to state 25. Neither select() nor the
	 * back switch has an entry for states 24 or 25, so keys do not skip the intro.
	 */
	private void presentacion_play() {
		overlayLayers.append(Resources.splashImage);
		Resources.splashImage.setPosition(0, 0);
		overlayLayers.paint(g, 0, 0);
		g.setClip(0, 0, getWidth(), getHeight());
		frameCounter++;
		if (frameCounter == 10) {
			frameCounter = 0;
			estado = 25;
		}
		menujuego_handle(0);
	}

	/**
	 * Shows the logo for 10 frames, then opens the main menu and starts the menu music. redraw is
	 * set on every frame, so the menu's first frame repaints the background, which render skips
	 * while estado is 24 or 25.
	 */
	private void presentacion_play2() {
		overlayLayers.remove(Resources.splashImage);
		overlayLayers.append(Resources.logoImage);
		Resources.logoImage.setPosition(0, 0);
		overlayLayers.paint(g, 0, 0);
		g.setClip(0, 0, getWidth(), getHeight());
		menujuego_handle(0);
		frameCounter++;
		if (frameCounter == 10) {
			frameCounter = 0;
			estado = 1;
			playMusic();
		}
		// The logo is taken out again on each frame so that it does not stay in overlayLayers for
		// later screens.
		overlayLayers.remove(Resources.logoImage);
		overlayLayers.paint(g, 0, 0);
		redraw = true;
	}

	/**
	 * Asks the platform to open a web address and then exits. If the platform cannot handle the
	 * request, the exception is ignored, and setting exitRequested still ends the loop.
	 */
	private void openPortal() {
		try {
			midlet.platformRequest("http://wap.portal.example/");
			midlet.exitMIDlet();
		} catch (ConnectionNotFoundException e) {
		}
		exitRequested = true;
	}

	/**
	 * Lists the four levels with each level's saved score and colours the first unplayed one.
	 * lockedLevels counts the levels beyond that first unplayed one. The key handler is limited to
	 * 3 - lockedLevels, so only played levels and the next one can be highlighted. Example:
	 * levelScore1 = 40 and levelScore2 = 0 give lockedLevels = 2 and lastIndex 1, so rows 1 and 2
	 * can be chosen. With all four scores above zero, lockedLevels stays 0 and all four rows are
	 * open.
	 */
	private void mundo_play() {
		int lockedLevels = 0;
		int m = 130;
		String value = "";
		overlayLayers.remove(Resources.animatedBanner);
		overlayLayers.append(Resources.levelIcon);
		Resources.levelIcon.setPosition(210, 2);
		overlayLayers.paint(g, 0, 0);
		panelLayers.append(Resources.animatedBanner);
		Resources.animatedBanner.setPosition(0, 3);
		Resources.animatedBanner.nextFrame();
		panelLayers.append(Resources.panel);
		Resources.panel.setPosition(4, 34);
		panelLayers.append(Resources.okButton);
		Resources.okButton.setPosition(getWidth() - 90, getHeight() - 30);
		panelLayers.append(Resources.backButton);
		Resources.backButton.setPosition(10, getHeight() - 30);
		panelLayers.paint(g, 0, 0);
		textFolder = 0;
		if (estadoAnt != estado) {
			estadoAnt = estado;
			Resources.menuTexts = loadTexts();
		}
		g.setColor(0xFFFF00);
		g.drawString(Resources.menuTexts[0], 140, 70, Graphics.BASELINE | Graphics.HCENTER);
		for (byte i = 1; i < textCount - 2; i++) {
			if (selection + 1 == i) {
				g.setColor(0xFFFFFF);
				g.drawString(Resources.menuTexts[i], 20, m, Graphics.BASELINE | Graphics.LEFT);
				// The highlighted row becomes Resources.level, which select() in state 23 uses to
				// start that level.
				Resources.level = i;
				switch (i) {
				case 1:
					value = String.valueOf(Resources.levelScore1);
					if (Resources.levelScore1 == 0 && lockedLevels == 0) {
						lockedLevels = 3;
						value = Resources.menuTexts[5];
					}
					break;
				case 2:
					value = String.valueOf(Resources.levelScore2);
					if (Resources.levelScore2 == 0 && lockedLevels == 0 && Resources.levelScore1 > 0) {
						lockedLevels = 2;
						value = Resources.menuTexts[5];
					}
					break;
				case 3:
					value = String.valueOf(Resources.levelScore3);
					if (Resources.levelScore3 == 0 && lockedLevels == 0 && Resources.levelScore2 > 0) {
						lockedLevels = 1;
						value = Resources.menuTexts[5];
					}
					break;
				case 4:
					value = String.valueOf(Resources.levelScore4);
					if (Resources.levelScore4 == 0 && lockedLevels == 0 && Resources.levelScore3 > 0) {
						lockedLevels = 0;
						value = Resources.menuTexts[5];
					}
					break;
				default:
					break;
				}
			} else {
				g.setColor(0x10D0D2);
				g.drawString(Resources.menuTexts[i], 20, m, Graphics.BASELINE | Graphics.LEFT);
				switch (i) {
				case 1:
					value = String.valueOf(Resources.levelScore1);
					// An unplayed level 1 locks levels 2 to 4. A later level counts as the first
					// unplayed one only if the level before it has a score.
					if (Resources.levelScore1 == 0 && lockedLevels == 0) {
						lockedLevels = 3;
						value = Resources.menuTexts[5];
						g.setColor(0xFF00A6);
					}
					break;
				case 2:
					value = String.valueOf(Resources.levelScore2);
					if (Resources.levelScore2 == 0) {
						if (lockedLevels != 0 || Resources.levelScore1 <= 0) {
							value = Resources.menuTexts[6];
						} else {
							lockedLevels = 2;
							value = Resources.menuTexts[5];
							g.setColor(0xFF00A6);
						}
					}
					break;
				case 3:
					value = String.valueOf(Resources.levelScore3);
					if (Resources.levelScore3 == 0) {
						if (lockedLevels != 0 || Resources.levelScore2 <= 0) {
							value = Resources.menuTexts[6];
						} else {
							lockedLevels = 1;
							value = Resources.menuTexts[5];
							g.setColor(0xFF00A6);
						}
					}
					break;
				case 4:
					value = String.valueOf(Resources.levelScore4);
					if (Resources.levelScore4 == 0) {
						if (lockedLevels != 0 || Resources.levelScore3 <= 0) {
							value = Resources.menuTexts[6];
						} else {
							lockedLevels = 0;
							value = Resources.menuTexts[5];
							g.setColor(0xFF00A6);
						}
					}
					break;
				default:
					break;
				}
			}
			// value is drawn in the colour left by the branch above, so an unplayed level's label
			// can be pink.
			g.drawString(value, 143, m, Graphics.BASELINE | Graphics.LEFT);
			m += 20;
		}
		g.setColor(0xFFFFFF);
		g.drawString(Resources.texts[0], getWidth() - 40, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString(Resources.texts[1], 38, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
		g.setColor(0xFF00A6);
		g.drawString(headerText, 62, 15, Graphics.BASELINE | Graphics.LEFT);
		menujuego_handle(3 - lockedLevels);
	}

	/**
	 * Shows one text block for state 20 and a scrollable one for state 21, both read from the
	 * current topic file once per visit. State 21 draws 10 wrapped lines starting at scrollOffset,
	 * and menujuego_handle moves scrollOffset on UP and DOWN only in that state. The OK button is
	 * removed and select() has no entry for 20 or 21, so only the back key leaves the screen.
	 */
	private void informacion_play() {
		String[] paragraph = new String[5];
		int m = 150;
		int n = 100;
		panelLayers.append(Resources.animatedBanner);
		Resources.animatedBanner.setPosition(0, 3);
		Resources.animatedBanner.nextFrame();
		panelLayers.append(Resources.panel);
		Resources.panel.setPosition(4, 34);
		panelLayers.remove(Resources.okButton);
		Resources.okButton.setPosition(getWidth() - 90, getHeight() - 30);
		panelLayers.append(Resources.backButton);
		Resources.backButton.setPosition(10, getHeight() - 30);
		panelLayers.paint(g, 0, 0);
		if (estadoAnt != estado) {
			estadoAnt = estado;
			Resources.menuTexts = loadTexts();
		}
		g.setColor(0xFFFF00);
		if (estado == 20) {
			paragraph[0] = Resources.menuTexts[0];
			// The text is wrapped 25 characters wide. lineCount then holds the number of lines,
			// drawn 15 px apart from y 150.
			String[] lines = wrapText(paragraph, 25, 1);
			g.setColor(0xFFFF00);
			for (byte i = 0; i < lineCount; i++) {
				g.drawString(lines[i].trim(), getWidth() / 2, m, Graphics.BASELINE | Graphics.HCENTER);
				m += 15;
			}
			textCount--;
		} else {
			paragraph[0] = Resources.menuTexts[1];
			String[] lines = wrapText(paragraph, 24, 1);
			g.setColor(0xFFFF00);
			// The scroll limit in menujuego_handle (scrollOffset < lineCount - 10) keeps i within
			// the wrapped lines.
			for (int i = scrollOffset; i < 10 + scrollOffset; i++) {
				g.drawString(lines[i].trim(), getWidth() / 2, n, Graphics.BASELINE | Graphics.HCENTER);
				n += 15;
			}
		}
		g.setColor(0xFFFFFF);
		g.drawString(Resources.texts[1], 38, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
		menujuego_handle(0);
	}

	// Renderizado principal para el juego
	private void menujuego_play(int mode) {
		// Draws the study screens of state 5, where mode is subMenu. Modes 1 and 2 are intro
		// texts, 3 is a topic with its picture and title, 4 is the category text and 5 is the
		// round result. The fixed layout is drawn once per redraw; the scrolling content text,
		// banner animation and keys run every frame. Text loads only when estadoAnt differs, so
		// code that changes the text without leaving state 5 sets estadoAnt to -1.
		if (redraw) {
			Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			gameLayers.remove(Resources.selector);
			overlayLayers.remove(Resources.levelIcon);
			// For paged topics the page number picks the file: pages 1 to 8 give topics 30 to 37.
			// Modes 1, 2, 4 and 5 then override this topic.
			switch (page) {
			case 1:
				topic = 30;
				break;
			case 2:
				topic = 31;
				break;
			case 3:
				topic = 32;
				break;
			case 4:
				topic = 33;
				break;
			case 5:
				topic = 34;
				break;
			case 6:
				topic = 35;
				break;
			case 7:
				topic = 36;
				break;
			case 8:
				topic = 37;
				break;
			default:
				break;
			}
			// Arrows are shown only for paged topics. setTransform(0) clears any earlier
			// mirroring.
			if (paged) {
				gameLayers.append(Resources.nextArrow);
				gameLayers.append(Resources.prevArrow);
				Resources.prevArrow.setTransform(0);
				Resources.nextArrow.setTransform(0);
				Resources.prevArrow.setPosition(Settings.prevArrowX, Settings.prevArrowY);
				Resources.nextArrow.setPosition(Settings.nextArrowX, Settings.nextArrowY);
			} else {
				gameLayers.remove(Resources.nextArrow);
				gameLayers.remove(Resources.prevArrow);
			}

			switch (mode) {
			case 1:
				loadTitle = false;
				gameLayers.append(Resources.backButton);
				gameLayers.append(Resources.okButton);
				Resources.topicImage.setVisible(false);
				gameLayers.remove(Resources.topicImage);
				gameLayers.remove(Resources.imageFrame);
				Resources.questionPanel.setVisible(false);
				gameLayers.remove(Resources.questionPanel);
				gameLayers.append(Resources.titleImage);
				Resources.titleImage.setPosition(getWidth() / 2 - Resources.titleImage.getWidth() / 2, 0);
				Resources.titleImage.setVisible(true);
				textFolder = 0;
				topic = Resources.studyIntroTopic;
				break;
			case 2:
				loadTitle = false;
				gameLayers.append(Resources.backButton);
				gameLayers.append(Resources.okButton);
				Resources.topicImage.setVisible(false);
				gameLayers.remove(Resources.topicImage);
				gameLayers.remove(Resources.imageFrame);
				Resources.questionPanel.setVisible(false);
				gameLayers.remove(Resources.questionPanel);
				gameLayers.append(Resources.titleImage);
				Resources.titleImage.setPosition(getWidth() / 2 - Resources.titleImage.getWidth() / 2, 0);
				Resources.titleImage.setVisible(true);
				textFolder = 0;
				topic = Resources.topicsIntroTopic;
				break;
			case 3:
				// Makes loadTexts move the first line of the topic file into headerText, which is
				// then drawn below as the title.
				loadTitle = true;
				gameLayers.append(Resources.backButton);
				gameLayers.remove(Resources.okButton);
				gameLayers.append(Resources.topicImage);
				Resources.topicImage.setPosition(Settings.imageX, Settings.imageY);
				Resources.topicImage.setVisible(true);
				gameLayers.append(Resources.imageFrame);
				Resources.imageFrame.setPosition(63, 28);
				Resources.titleImage.setVisible(false);
				gameLayers.remove(Resources.titleImage);
				gameLayers.append(Resources.questionPanel);
				Resources.questionPanel.setPosition(4, 20);
				Resources.questionPanel.setVisible(true);
				break;
			case 4:
				loadTitle = false;
				gameLayers.append(Resources.backButton);
				gameLayers.append(Resources.okButton);
				Resources.topicImage.setVisible(false);
				gameLayers.remove(Resources.topicImage);
				gameLayers.remove(Resources.imageFrame);
				Resources.questionPanel.setVisible(false);
				gameLayers.remove(Resources.questionPanel);
				gameLayers.append(Resources.titleImage);
				Resources.titleImage.setPosition(getWidth() / 2 - Resources.titleImage.getWidth() / 2, 0);
				Resources.titleImage.setVisible(true);
				textFolder = 0;
				topic = category;
				break;
			case 5:
				loadTitle = false;
				// The result screen has no back button. Its confirm is handled by select() for
				// subMenu 5.
				gameLayers.remove(Resources.backButton);
				gameLayers.append(Resources.okButton);
				Resources.topicImage.setVisible(false);
				gameLayers.remove(Resources.topicImage);
				gameLayers.remove(Resources.imageFrame);
				Resources.questionPanel.setVisible(false);
				gameLayers.remove(Resources.questionPanel);
				gameLayers.append(Resources.titleImage);
				Resources.titleImage.setPosition(getWidth() / 2 - Resources.titleImage.getWidth() / 2, 0);
				Resources.titleImage.setVisible(true);
				textFolder = 0;
				topic = resultTopic;
				// The category picks the level title; categories 49 and 54 share one.
				switch (category) {
				case 49:
					levelTitle = Resources.texts[42];
					break;
				case 51:
					levelTitle = Resources.texts[39];
					break;
				case 52:
					levelTitle = Resources.texts[40];
					break;
				case 53:
					levelTitle = Resources.texts[41];
					break;
				case 54:
					levelTitle = Resources.texts[42];
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			if (estadoAnt != estado) {
				estadoAnt = estado;
				Resources.contentTexts = loadTexts();
			}
			overlayLayers.append(Resources.animatedBanner);
			Resources.animatedBanner.setPosition(0, 125);
			gameLayers.append(Resources.textPanel);
			Resources.textPanel.setPosition(4, 155);
			gameLayers.append(Resources.scrollThumb);
			Resources.scrollThumb.setPosition(229, scrollThumbY);
			gameLayers.append(Resources.scrollTrack);
			Resources.scrollTrack.setPosition(225, 179);
			Resources.okButton.setPosition(getWidth() - 90, getHeight() - 30);
			Resources.backButton.setPosition(10, getHeight() - 30);
			gameLayers.paint(g, 0, 0);
			g.setFont(font);
			if (mode == 3) {
				g.setColor(0xFFFF00);
				// Long titles are split into two lines at the second space. Example: "alpha beta
				// gamma delta" has spaces at 5 and 10, so firstLine is "alpha beta" and secondLine
				// is "gamma delta". With only one space, the split falls on that space.
				if (headerText.length() >= 17) {
					// Parte la cabecera tras el segundo espacio
					int n = 0;
					String firstLine = "";
					String secondLine = "";
					for (byte c = 0; c < headerText.length(); c++) {
						if (headerText.charAt(c) == ' ') {
							n++;
							firstLine = headerText.substring(0, c);
							secondLine = headerText.substring(c + 1, headerText.length());
							if (n == 2)
								break;
						}
					}
					g.drawString(firstLine, 126, 170, Graphics.BASELINE | Graphics.HCENTER);
					g.drawString(secondLine, 126, 185, Graphics.BASELINE | Graphics.HCENTER);
				} else {
					g.drawString(headerText, 126, 180, Graphics.BASELINE | Graphics.HCENTER);
				}
				g.setColor(0xFFFFFF);
				g.drawString(Resources.texts[1], 38, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
			} else if (mode == 5) {
				g.setColor(0xFFFFFF);
				g.drawString(Resources.texts[0], getWidth() - 40, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
			} else {
				g.setColor(0xFFFFFF);
				g.drawString(Resources.texts[0], getWidth() - 40, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
				g.drawString(Resources.texts[1], 38, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
			}
			g.setColor(0xFF00A6);
			g.drawString(levelTitle, 5, 15, Graphics.BASELINE | Graphics.LEFT);
			if (paged) {
				g.setColor(0x10D0D2);
				// Page indicator, for example 2:4 on the second of four pages.
				g.drawString(page + ":" + pageCount, 215, 170, Graphics.BASELINE | Graphics.HCENTER);
			}
			redraw = false;
		}
		Resources.animatedBanner.nextFrame();
		overlayLayers.paint(g, 0, 0);
		menujuego_handle(0);
		// Drawn every frame, because it clears and repaints the text box and handles scrolling.
		drawContentText();
	}

	/**
	 * Draws the two-column topic list of state 3 on every frame. Mode 1 lists the areas from one
	 * file. Mode 2 lists the topics of the chosen area, using savedSelection as both folder and
	 * file. Left-column entries longer than 18 characters are shortened, or shown in two halves by
	 * marquee when highlighted, and highlightLocked draws locked topics in pink.
	 */
	private void menu_texto_play(int mode) {
		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		int m = 10;
		switch (mode) {
		case 1:
			textFolder = 0;
			topic = Resources.areaListTopic;
			m = 100;
			Settings.lineHeight = 16;
			break;
		case 2:
			textFolder = savedSelection;
			topic = savedSelection;
			m = 100;
			Settings.lineHeight = 15;
			break;
		default:
			break;
		}
		if (estadoAnt != estado) {
			estadoAnt = estado;
			Resources.topicTexts = loadTexts();
		}
		// Keys are handled here, before drawing, and again at the end. The first call overwrites
		// tecla, so a press is normally handled before the list is drawn.
		menu_texto_handle(textCount - 1);
		overlayLayers.append(Resources.animatedBanner);
		Resources.animatedBanner.setPosition(0, 3);
		Resources.animatedBanner.nextFrame();
		panelLayers.append(Resources.panel);
		Resources.panel.setPosition(4, 34);
		panelLayers.append(Resources.okButton);
		Resources.okButton.setPosition(getWidth() - 90, getHeight() - 30);
		panelLayers.append(Resources.backButton);
		Resources.backButton.setPosition(10, getHeight() - 30);
		panelLayers.paint(g, 0, 0);
		g.setFont(font);
		// Los temas se reparten en dos columnas
		halfCount = textCount % 2 == 0 ? textCount / 2 : textCount / 2 + 1;
		// Right-column rows are drawn at m - columnOffset, and by then m has passed every left
		// row. Example: 7 entries, lineHeight 16 and m starting at 100 give halfCount 4 and
		// columnOffset 64. After rows 0 to 3, m is 164, so row 4 lands at 100 and row 5 at 116,
		// level with the left rows.
		int columnOffset = halfCount * Settings.lineHeight;
		for (byte i = 0; i < textCount; i++) {
			if (i == selection) {
				if (i > halfCount - 1) {
					g.setColor(0xFFFFFF);
					g.drawString(Resources.topicTexts[i], 162, m - columnOffset, Graphics.BASELINE | Graphics.HCENTER);
					columnOffset -= Settings.lineHeight;
				} else {
					g.setColor(0xFFFFFF);
					// Only the left column is shortened; right-column entries are centred at x 162
					// at full length.
					if (Resources.topicTexts[i].length() > 18) {
						marquee(Resources.topicTexts[i], m);
					} else {
						g.drawString(Resources.topicTexts[i], 30, m, Graphics.BASELINE | Graphics.LEFT);
					}
					m = m + Settings.lineHeight;
				}
			} else if (i > halfCount - 1) {
				g.setColor(0x10D0D2);
				font = highlightLocked(font, i);
				g.setFont(font);
				g.drawString(Resources.topicTexts[i], 162, m - columnOffset, Graphics.BASELINE | Graphics.HCENTER);
				columnOffset -= Settings.lineHeight;
			} else {
				g.setColor(0x10D0D2);
				font = highlightLocked(font, i);
				g.setFont(font);
				if (Resources.topicTexts[i].length() > 18) {
					// An unselected long entry shows its first 11 characters followed by an
					// ellipsis.
					g.drawString(Resources.topicTexts[i].substring(0, 11) + "...", 30, m, Graphics.BASELINE | Graphics.LEFT);
				} else {
					g.drawString(Resources.topicTexts[i], 30, m, Graphics.BASELINE | Graphics.LEFT);
				}
				m = m + Settings.lineHeight;
			}
		}
		// An entry of two characters or fewer at the start of the right column marks that column
		// as empty for the key handler. The check needs textCount > 1 so that index halfCount was
		// filled.
		if (textCount > 1) {
			hasSecondColumn = Resources.topicTexts[halfCount].length() > 2;
		}
		g.setColor(0xFFFF00);
		// The arguments are text, y, x and width, so the hint is wrapped at 22 characters starting
		// at y 62.
		drawWrapped(Resources.texts[2], 62, 60, 22, true);
		g.setColor(0xFFFFFF);
		g.drawString(Resources.texts[0], getWidth() - 40, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString(Resources.texts[1], 38, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
		g.setColor(0xFF00A6);
		g.drawString(levelTitle, 62, 15, Graphics.BASELINE | Graphics.LEFT);
		Resources.animatedBanner.nextFrame();
		overlayLayers.paint(g, 0, 0);
		menu_texto_handle(textCount - 1);
	}

	// Muestra un texto largo en dos mitades alternas
	private void marquee(String text, int y) {
		// Example: a 20-character name shows characters 0 to 11 on calls 1 to 6 and characters 12
		// to 19 on calls 7 to 13. On the 14th call the counter returns to 0 without drawing.
		marqueeCounter++;
		if (marqueeCounter < 7) {
			g.drawString(text.substring(0, 12), 30, y, Graphics.BASELINE | Graphics.LEFT);
			return;
		}
		if (marqueeCounter < 14) {
			g.drawString(text.substring(12, text.length()), 30, y, Graphics.BASELINE | Graphics.LEFT);
			return;
		}
		marqueeCounter = 0;
	}

	/**
	 * Key handler shared by most screens. FIRE and the left soft key confirm through select(). The
	 * right soft key goes back to a fixed previous state chosen by estado. UP and DOWN move
	 * selection between 0 and lastIndex, wrapping around everywhere except the question screen,
	 * where they stop at the ends. LEFT and RIGHT change the page on paged topics.
	 */
	private void menujuego_handle(int lastIndex) {
		// The returned bits are unused here. The call clears the latched key states, so scrollKeys
		// later sees only keys pressed or held after this point.
		getKeyStates();
		int action = 0;
		try {
			// getGameAction throws IllegalArgumentException for a key code that is not valid;
			// action then stays 0.
			action = getGameAction(tecla);
		} catch (Exception e) {
		}
		if (action == FIRE) {
			select();
		} else if (isSoftLeft(tecla, action)) {
			select();
		} else if (isSoftRight(tecla, action)) {
			redraw = true;
			switch (estado) {
			case 2:
				selection = 0;
				estado = 8;
				break;
			case 4:
				if (soundOn) {
					sonido = 1;
					playMusic();
				}
				selection = 0;
				overlayLayers.remove(Resources.warningPanel);
				nameTaken = false;
				estado = 1;
				break;
			case 5:
				switch (subMenu) {
				case 1:
					selection = 0;
					estado = 2;
					break;
				case 2:
					selection = savedSelection;
					modoMenu = 1;
					estado = 3;
					break;
				// Leaving a topic, selection = topic - (textFolder + 1) * 10 highlights the topic
				// just read; for example, topic 24 in folder 1 gives row 4. Folder 2 has no topic
				// list, so it returns to the area list on row 2, the entry that opened it.
				case 3:
					gameLayers.remove(Resources.topicImage);
					scrollOffset = 0;
					// Resets the thumb to the top, since the next topic starts unscrolled.
					scrollThumbY = scrollThumbPosition(lineCount, scrollOffset);
					selection = topic - (textFolder + 1) * 10;
					if (paged && textFolder == 0) {
						selection = 0;
					}
					if (paged && textFolder == 3) {
						selection = 2;
					}
					if (textFolder != 2) {
						topic = textFolder;
						modoMenu = 2;
					} else {
						selection = 2;
						modoMenu = 1;
					}
					paged = false;
					estado = 3;
					break;
				case 4:
					selection = 0;
					estado = 8;
					break;
				default:
					break;
				}
				break;
			case 7:
				selection = 2;
				confirmDelete = false;
				overlayLayers.remove(Resources.warningPanel);
				estado = 4;
				break;
			case 8:
				selection = 0;
				overlayLayers.remove(Resources.warningPanel);
				estado = 4;
				break;
			case 9:
				selection = 1;
				estado = 2;
				break;
			case 10:
				estado = 23;
				break;
			case 14:
				estado = 9;
				break;
			case 18:
				selection = 1;
				if (soundOn) {
					sonido = 1;
					playMusic();
				}
				estado = 1;
				break;
			case 19:
				selection = 2;
				if (soundOn) {
					sonido = 1;
					playMusic();
				}
				estado = 1;
				break;
			case 20:
				selection = 0;
				estado = 19;
				break;
			case 21:
				selection = 1;
				estado = 19;
				break;
			case 23:
				selection = 0;
				estado = 9;
				break;
			default:
				break;
			}
			// Replaces the consumed key code so that the same press is not handled again on the
			// next frame.
			tecla = -586;
		} else {
			switch (action) {
			case UP:
				switch (estado) {
				// On the question screen, moving plays sound 2, and the selection stops at the
				// first and last answers instead of wrapping.
				case 11:
					if (soundOn) {
						try {
							player.stop();
						} catch (Exception e) {
						}
						sonido = 2;
						playMusic();
					}
					selection--;
					if (selection == -1) {
						selection = selection + 1;
					}
					break;
				case 21:
					// State 21 scrolls the help text instead of moving a selection.
					if (scrollOffset > 0) {
						scrollOffset--;
					}
					break;
				default:
					selection--;
					if (selection == -1) {
						selection = lastIndex;
					}
					break;
				}
				redraw = true;
				break;
			case LEFT:
				// Page 1 wraps to pageCount. estadoAnt = -1 forces menujuego_play to load the new
				// page's file on the next redraw.
				if (paged) {
					redraw = true;
					scrollOffset = 0;
					page--;
					estadoAnt = -1;
					if (page <= 0) {
						page = pageCount;
					}
				}
				// With four pages in a non-zero folder, each page also has its own picture: pages
				// 1 to 4 load images 42, 21, 22 and 32. At the next redraw, menujuego_play sets
				// topic again from page before it loads the text.
				if (redraw && pageCount == pageLimit && textFolder != 0) {
					gameLayers.remove(Resources.topicImage);
					switch (page) {
					case 1:
						topic = 42;
						imageNumber = 42;
						loadTopicImage();
						break;
					case 2:
						topic = 21;
						imageNumber = 21;
						loadTopicImage();
						break;
					case 3:
						topic = 22;
						imageNumber = 22;
						loadTopicImage();
						break;
					case 4:
						topic = 32;
						imageNumber = 32;
						loadTopicImage();
						break;
					default:
						break;
					}
				}
				break;
			case RIGHT:
				if (paged) {
					redraw = true;
					scrollOffset = 0;
					estadoAnt = -1;
					page++;
					if (page > pageCount) {
						page = 1;
					}
				}
				if (redraw && pageCount == pageLimit && textFolder != 0) {
					gameLayers.remove(Resources.topicImage);
					switch (page) {
					case 1:
						topic = 42;
						imageNumber = 42;
						loadTopicImage();
						break;
					case 2:
						topic = 21;
						imageNumber = 21;
						loadTopicImage();
						break;
					case 3:
						topic = 22;
						imageNumber = 22;
						loadTopicImage();
						break;
					case 4:
						topic = 32;
						imageNumber = 32;
						loadTopicImage();
						break;
					default:
						break;
					}
				}
				break;
			case DOWN:
				switch (estado) {
				case 11:
					if (soundOn) {
						try {
							player.stop();
						} catch (Exception e) {
						}
						sonido = 2;
						playMusic();
					}
					selection++;
					if (selection == lastIndex + 1) {
						selection = selection - 1;
					}
					break;
				case 21:
					if (scrollOffset >= 0 && scrollOffset < lineCount - 10) {
						scrollOffset++;
					}
					break;
				default:
					selection++;
					if (selection == lastIndex + 1) {
						selection = 0;
					}
					break;
				}
				redraw = true;
				break;
			default:
				break;
			}
		}
		// Written on every call, so any key left in tecla is dropped after one frame.
		tecla = -587;
	}

	/**
	 * Runs the confirm action of the current state. It always sets redraw and resets scrollOffset
	 * first. At the end it resets selection to 0 and overwrites tecla, so the next screen opens on
	 * its first row.
	 */
	private void select() {
		redraw = true;
		scrollOffset = 0;
		switch (estado) {
		case 1:
			// Leaving the main menu stops the menu music. Row 0 opens the players menu (4), row 1
			// the sound options (18), row 2 the info menu (19), and row 3 exits.
			if (soundOn) {
				try {
					player.stop();
				} catch (Exception e) {
				}
			}
			switch (selection) {
			case 0:
				estado = 4;
				break;
			case 1:
				estado = 18;
				break;
			case 2:
				estado = 19;
				break;
			case 3:
				exitRequested = true;
				break;
			default:
				break;
			}
			break;
		case 2:
			switch (selection) {
			case 0:
				subMenu = 1;
				estado = 5;
				break;
			case 1:
				estado = 9;
				break;
			default:
				break;
			}
			break;
		case 4:
			overlayLayers.remove(Resources.warningPanel);
			switch (selection) {
			case 0:
				confirmDelete = false;
				estado = 8;
				break;
			case 1:
				// Prepares an empty name. A cursorPosition of -1 makes the first letter key move
				// the cursor to position 0.
				nameTaken = false;
				editingName = true;
				Resources.nameInput = "";
				Resources.cursorPosition = -1;
				Resources.nameBuffer.setLength(0);
				estado = 6;
				break;
			case 2:
				confirmDelete = false;
				estado = 7;
				break;
			default:
				break;
			}
			break;
		case 5:
			switch (subMenu) {
			case 1:
				modoMenu = 1;
				estado = 3;
				break;
			case 2:
				modoMenu = 2;
				estado = 3;
				break;
			case 4:
				// Category 50 shows its text once and then becomes 51. estadoAnt = -1 makes the
				// same screen load the text for 51 without leaving state 5.
				if (category == 50) {
					estadoAnt = -1;
					category = 51;
					estado = 5;
					break;
				}
				estado = 2;
				break;
			case 5:
				estado = 2;
				break;
			default:
				break;
			}
			break;
		case 7:
			overlayLayers.remove(Resources.warningPanel);
			if (Resources.actionEnabled) {
				// Deleting a player takes two confirms. The first remembers the row and sets
				// confirmDelete, so ranking_play asks for confirmation. The second removes both
				// records of that row.
				if (confirmDelete) {
					// `deleteIndex` is a row number, and each row owns two consecutive record
					// positions: 2 * row and 2 * row + 1, counted from the end in reversed order.
					int first = reversedOrder ? records.recordIndex - 2 - deleteIndex * 2 : deleteIndex * 2;
					// Example: with six records in reversed order, row 0 gives first = 6 - 2 - 0 =
					// 4, the pair that ranking_play lists first.
					records.deleteRecord(first);
					records.deleteRecord(first + 1);
					// A negative selectedRecord matches no index, so saveRecords rewrites the
					// remaining records without replacing any of them.
					Resources.selectedRecord = -5521;
					saveRecords();
					confirmDelete = false;
				} else {
					deleteIndex = selection;
					confirmDelete = true;
				}
			}
			break;
		case 8:
			overlayLayers.remove(Resources.warningPanel);
			// ranking_play clears actionEnabled when no player is listed, so confirming then does
			// nothing.
			if (Resources.actionEnabled) {
				subMenu = 4;
				estado = 5;
			}
			break;
		case 9:
			switch (selection) {
			case 0:
				estado = 23;
				break;
			case 1:
				estado = 14;
				break;
			default:
				break;
			}
			break;
		case 10:
			estado = 11;
			break;
		case 11:
			// selection is 0-based and correctAnswer is 1-based. A right answer adds 5 plus the
			// seconds left; for example, 7 left gives 12 points. A wrong answer subtracts 5. A
			// timeout never reaches here, because pregunta_play moves to state 12 itself, so it
			// changes no score.
			if (selection + 1 == correctAnswer) {
				Resources.correctAnswers++;
				Resources.score += timeLeft;
				Resources.score += 5;
				answeredCorrectly = true;
				if (soundOn) {
					try {
						player.stop();
					} catch (Exception e) {
					}
					sonido = 3;
					playMusic();
				}
				switch (Resources.round) {
				case 1:
					Resources.hitsRound1++;
					break;
				case 2:
					Resources.hitsRound2++;
					break;
				case 3:
					Resources.hitsRound3++;
					break;
				default:
					break;
				}
			} else {
				Resources.score -= 5;
				answeredCorrectly = false;
				if (soundOn) {
					try {
						player.stop();
					} catch (Exception e) {
					}
					sonido = 4;
					playMusic();
				}
			}
			estado = 12;
			break;
		case 12:
			overlayLayers.remove(Resources.selector);
			// round runs 1, 2, 3, and ronda_play sets it back to 1 after 3, so consecutive
			// questions rotate through the three rounds.
			Resources.round++;
			Resources.questionNumber++;
			estado = 13;
			break;
		case 13:
			// fin2_play sets roundOver when the level's questions are done. A pass that saved a
			// new level score moves categories 51 to 53 up by one; a failure shows result text 55.
			// Otherwise the next question starts in state 10.
			if (roundOver) {
				roundOver = false;
				switch (category) {
				case 51:
					if (passed && levelUp) {
						category++;
					}
					break;
				case 52:
					if (passed && levelUp) {
						category++;
					}
					break;
				case 53:
					if (passed && levelUp) {
						category++;
					}
					break;
				default:
					break;
				}
				levelUp = false;
				if (!passed) {
					resultTopic = 55;
				}
				subMenu = 5;
				estado = 5;
				break;
			}
			estado = 10;
			break;
		case 14:
			switch (selection) {
			case 0:
				estado = 17;
				break;
			case 1:
				// Each step counter starts at the first index its chart loop draws: 0 for the
				// vertical labels, 6 for the horizontal ones and 10 for the level points.
				Resources.chartStepA = 0;
				Resources.chartStepB = 6;
				Resources.chartStepC = 10;
				stage3Started = false;
				stage2Started = false;
				chartComplete = false;
				Resources.chartFrame = 0;
				estado = 15;
				break;
			case 2:
				Resources.chartStepA = 0;
				Resources.chartStepB = 6;
				stage3Started = false;
				stage2Started = false;
				chartComplete = false;
				Resources.chartFrame = 0;
				Resources.barHeight1 = 0;
				Resources.barHeight2 = 0;
				Resources.barHeight3 = 0;
				estado = 16;
				break;
			default:
				break;
			}
			break;
		case 15:
			overlayLayers.remove(Resources.chartBackground);
			panelLayers.remove(Resources.chartMarker);
			estado = 14;
			break;
		case 16:
			overlayLayers.remove(Resources.chartBackground);
			panelLayers.remove(Resources.bar1);
			panelLayers.remove(Resources.bar2);
			panelLayers.remove(Resources.bar3);
			estado = 14;
			break;
		case 17:
			estado = 14;
			break;
		case 18:
			switch (selection) {
			case 0:
				soundOn = true;
				break;
			case 1:
				soundOn = false;
				break;
			default:
				break;
			}
			// Choosing sound on restarts the menu music at once.
			if (soundOn) {
				sonido = 1;
				playMusic();
			}
			estado = 1;
			break;
		case 19:
			switch (selection) {
			case 0:
				estado = 20;
				break;
			case 1:
				estado = 21;
				break;
			case 2:
				estado = 22;
				break;
			default:
				break;
			}
			break;
		case 23:
			// Starting a level resets the question count and the per-round lists of used
			// questions. ronda_play reloads hits and score from the saved record for question 1.
			Resources.questionNumber = 1;
			Resources.usedCount1 = 0;
			Resources.usedCount2 = 0;
			Resources.usedCount3 = 0;
			estado = 10;
			break;
		default:
			break;
		}
		tecla = -586;
		selection = 0;
	}

	/**
	 * Key handler of the two-column list. UP and DOWN step through rows in index order and wrap at
	 * both ends; with an empty right column they wrap inside the left column only. LEFT moves from
	 * a right-column row to the same line on the left, and RIGHT goes the other way when that row
	 * exists. Example: 7 entries give halfCount 4 and lastIndex 6. RIGHT from row 2 goes to row 6,
	 * while row 3 has no partner and stays.
	 */
	private void menu_texto_handle(int lastIndex) {
		getKeyStates();
		int action = 0;
		try {
			action = getGameAction(tecla);
		} catch (Exception e) {
		}
		if (action == FIRE) {
			menu_texto_select();
		} else if (isSoftLeft(tecla, action)) {
			menu_texto_select();
		} else if (isSoftRight(tecla, action)) {
			redraw = true;
			// In mode 2, textFolder equals the chosen area, so going back highlights that area. In
			// mode 1, textFolder is 0.
			selection = textFolder;
			scrollOffset = 0;
			switch (modoMenu) {
			case 1:
				// After paging, the arrows could be in any of three managers, so all are removed
				// before the game menu opens.
				panelLayers.remove(Resources.prevArrow);
				panelLayers.remove(Resources.nextArrow);
				gameLayers.remove(Resources.prevArrow);
				gameLayers.remove(Resources.nextArrow);
				overlayLayers.remove(Resources.prevArrow);
				overlayLayers.remove(Resources.nextArrow);
				// Restores the player name, which topic titles had replaced in headerText.
				headerText = playerName;
				subMenu = 1;
				estado = 2;
				break;
			case 2:
				estadoAnt = -1;
				panelLayers.remove(Resources.prevArrow);
				panelLayers.remove(Resources.nextArrow);
				modoMenu = 1;
				estado = 3;
				break;
			default:
				break;
			}
			tecla = -586;
		} else {
			switch (action) {
			case UP:
				redraw = true;
				selection--;
				if (!hasSecondColumn) {
					if (selection == -1) {
						selection = halfCount - 1;
					}
					break;
				}
				if (selection == -1) {
					selection = lastIndex;
				}
				break;
			case LEFT:
				redraw = true;
				if (selection > halfCount - 1) {
					selection = selection - halfCount;
				}
				break;
			case RIGHT:
				redraw = true;
				if (selection >= 0 && selection < halfCount && selection + halfCount <= lastIndex && hasSecondColumn) {
					selection = selection + halfCount;
				}
				break;
			case DOWN:
				redraw = true;
				selection++;
				if (!hasSecondColumn) {
					if (selection == halfCount) {
						selection = 0;
					}
					break;
				}
				if (selection == lastIndex + 1) {
					selection = 0;
				}
				break;
			default:
				break;
			}
		}
		// Replaces the consumed key code, as in menujuego_handle.
		tecla = -522;
	}

	/**
	 * Confirm in the list. In mode 1 the chosen area is saved. Area 2 opens its content directly
	 * (folder 2, file 30, picture 39); other areas first show the topics intro and then their
	 * list. In mode 2 the row becomes both topic and picture number, and paging is set up for
	 * topics 10 and 42. checkTopicAvailable then decides whether the topic opens.
	 */
	private void menu_texto_select() {
		redraw = true;
		switch (modoMenu) {
		case 1:
			scrollOffset = 0;
			savedSelection = selection;
			if (selection != 2) {
				subMenu = 2;
			} else {
				gameLayers.remove(Resources.topicImage);
				Resources.topicImage.setVisible(false);
				paged = false;
				page = -1;
				textFolder = 2;
				topic = (textFolder + 1) * 10;
				scrollOffset = 0;
				imageNumber = 39;
				loadTopicImage();
				setImagePosition();
				subMenu = 3;
			}
			estado = 5;
			selection = 0;
			break;
		case 2:
			panelLayers.remove(Resources.prevArrow);
			panelLayers.remove(Resources.nextArrow);
			// Example: row 4 in folder 1 gives topic 24, which is also the picture /imagen24.png.
			topic = selection + (textFolder + 1) * 10;
			scrollOffset = 0;
			imageNumber = topic;
			loadTopicImage();
			setImagePosition();
			switch (imageNumber) {
			case 10:
				page = 1;
				paged = true;
				// Topic 10 has 4, 6 or 8 pages depending on the category; page 1 is file 30 in
				// menujuego_play.
				switch (category) {
				case 51:
					pageCount = 4;
					break;
				case 52:
					pageCount = 6;
					break;
				default:
					pageCount = 8;
					break;
				}
				break;
			case 42:
				page = 0;
				paged = true;
				pageCount = 4;
				break;
			default:
				page = 0;
				paged = false;
				break;
			}
			// For a locked topic it returns without changing the state, so the list stays on
			// screen.
			checkTopicAvailable();
			break;
		default:
			break;
		}
		tecla = -586;
	}

	// Los temas bloqueados de la categoria actual no se abren
	private void checkTopicAvailable() {
		// Each listed topic returns before the three assignments at the end, so estado stays 3 and
		// the list remains. Any other topic opens in state 5 with subMenu 3. Categories outside 51
		// to 53 lock nothing.
		switch (category) {
		case 51:
			switch (topic) {
			case 20:
			case 22:
			case 23:
			case 25:
			case 27:
			case 30:
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 42:
			case 44:
			case 81:
			case 82:
			case 83:
				return;
			default:
				break;
			}
			break;
		case 52:
			switch (topic) {
			case 20:
			case 22:
			case 25:
			case 27:
			case 33:
			case 34:
			case 35:
			case 37:
			case 42:
			case 82:
				return;
			default:
				break;
			}
			break;
		case 53:
			switch (topic) {
			case 22:
			case 33:
			case 35:
			case 37:
				return;
			default:
				break;
			}
			break;
		default:
			break;
		}
		selection = 0;
		subMenu = 3;
		estado = 5;
	}

	// Marca en otro color los temas bloqueados
	private Font highlightLocked(Font font, int index) {
		// Only recolours; the font comes back unchanged. The folder and row give the topic as
		// (textFolder + 1) * 10 + index, so folder 1 row 2 is topic 22, one that
		// checkTopicAvailable keeps closed in categories 51 to 53. It is called after the normal
		// colour is set, so pink replaces that colour.
		switch (category) {
		case 51:
			switch (textFolder) {
			case 1:
				switch (index) {
				case 0:
				case 2:
				case 3:
				case 5:
				case 7:
				case 10:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
					g.setColor(0xFF00A6);
					break;
				default:
					break;
				}
				break;
			case 3:
				switch (index) {
				case 2:
				case 4:
					g.setColor(0xFF00A6);
					break;
				default:
					break;
				}
				break;
			case 7:
				switch (index) {
				case 1:
				case 2:
				case 3:
					g.setColor(0xFF00A6);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		case 52:
			switch (textFolder) {
			case 1:
				switch (index) {
				case 0:
				case 2:
				case 5:
				case 7:
				case 13:
				case 14:
				case 15:
				case 17:
					g.setColor(0xFF00A6);
					break;
				default:
					break;
				}
				break;
			case 3:
				switch (index) {
				case 2:
					g.setColor(0xFF00A6);
					break;
				default:
					break;
				}
				break;
			case 7:
				switch (index) {
				case 2:
					g.setColor(0xFF00A6);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		case 53:
			switch (textFolder) {
			case 1:
				switch (index) {
				case 2:
				case 13:
				case 15:
				case 17:
					g.setColor(0xFF00A6);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		return font;
	}

	// Dibuja pantalla para guardar nombre de usuario
	private void grabarname_play() {
		// Name entry screen of state 6. While editingName is true, digits go to nameKeys. Once a
		// name is accepted, the two name suffixes are offered and sufijo_handle stores the player.
		// When the store holds more than maxRecords or the name is taken, a warning replaces the
		// prompt and only the soft keys are handled.
		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		int m = 260;
		int n = 247;
		Settings.lineHeight = 15;
		textFolder = 0;
		topic = Resources.nameSuffixTopic;
		if (estadoAnt != estado) {
			estadoAnt = estado;
			Resources.nameSuffixes = loadTexts();
		}
		gameLayers.remove(Resources.prevArrow);
		gameLayers.remove(Resources.nextArrow);
		gameLayers.remove(Resources.scrollThumb);
		gameLayers.remove(Resources.scrollTrack);
		gameLayers.remove(Resources.questionPanel);
		gameLayers.remove(Resources.imageFrame);
		gameLayers.remove(Resources.topicImage);
		gameLayers.append(Resources.titleImage);
		Resources.titleImage.setPosition(getWidth() / 2 - Resources.titleImage.getWidth() / 2, 0);
		Resources.titleImage.setVisible(true);
		gameLayers.append(Resources.animatedBanner);
		Resources.animatedBanner.setPosition(0, 125);
		gameLayers.append(Resources.selector);
		Resources.selector.setPosition(60, 247);
		gameLayers.append(Resources.textPanel);
		Resources.textPanel.setPosition(4, 155);
		gameLayers.append(Resources.okButton);
		Resources.okButton.setPosition(getWidth() - 90, getHeight() - 30);
		gameLayers.append(Resources.backButton);
		Resources.backButton.setPosition(10, getHeight() - 30);
		if (!editingName) {
			gameLayers.remove(Resources.selector);
		}
		gameLayers.paint(g, 0, 0);
		g.setFont(font);
		g.setColor(0x10D0D2);
		g.drawString(Resources.texts[4], 60, 205, Graphics.BASELINE | Graphics.LEFT);
		g.setColor(0xFFFFFF);
		g.drawString(Resources.texts[5], 60, 240, Graphics.BASELINE | Graphics.LEFT);
		g.setColor(0x10D0D2);
		g.drawString(Resources.nameSuffixes[0], 78, 260, Graphics.BASELINE | Graphics.LEFT);
		g.setColor(0xFFFFFF);
		g.drawString(Resources.nameSuffixes[1], 78, 275, Graphics.BASELINE | Graphics.LEFT);
		// Refreshes recordIndex, the record count that the limit check reads.
		records.loadAll();
		if (records.recordIndex <= Resources.maxRecords && !nameTaken) {
			Resources.actionEnabled = true;
			if (!editingName) {
				// The selector is painted beside the highlighted suffix; each suffix is 15 px
				// lower than the one before.
				for (byte i = 0; i < 2; i++) {
					if (i == selection) {
						Resources.selector.setPosition(60, n);
						Resources.selector.paint(g);
					}
					n += Settings.lineHeight;
				}
				for (byte i = 0; i < 2; i++) {
					if (i == selection) {
						g.setColor(0xFFFFFF);
					} else {
						g.setColor(0x10D0D2);
					}
					g.drawString(Resources.nameSuffixes[i], 78, m, Graphics.BASELINE | Graphics.LEFT);
					m += Settings.lineHeight;
				}
				g.setColor(0xFFFFFF);
				g.drawString(Resources.texts[4], 60, 205, Graphics.BASELINE | Graphics.LEFT);
				g.setColor(0x10D0D2);
				g.drawString(Resources.texts[5], 60, 240, Graphics.BASELINE | Graphics.LEFT);
				sufijo_handle(1);
			} else {
				Resources.selector.setPosition(60, 247);
				// tecla is passed as keyCode, so the digit pressed this frame drives the typing.
				nameKeys(tecla, false);
			}
			g.setColor(0xFFFF00);
			g.drawString(Resources.texts[3], 60, 185, Graphics.BASELINE | Graphics.LEFT);
		} else {
			Resources.actionEnabled = false;
			overlayLayers.append(Resources.warningPanel);
			Resources.warningPanel.setPosition(4, 110);
			overlayLayers.paint(g, 0, 0);
			g.setColor(0xFFFF00);
			if (nameTaken) {
				g.drawString(Resources.texts[37], 72, Settings.warningY, Graphics.BASELINE | Graphics.LEFT);
			} else {
				g.drawString(Resources.texts[6], 72, Settings.warningY, Graphics.BASELINE | Graphics.LEFT);
			}
			nameKeys(tecla, false);
		}
		g.setColor(0xFFFFFF);
		g.drawString(Resources.texts[0], getWidth() - 40, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
		g.drawString(Resources.texts[1], 38, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
		// Box text
		g.setColor(0xFFFFFF);
		// Draws the typed name, then the outline of its box over it.
		g.drawString(Resources.nameInput, 60, 220, Graphics.BASELINE | Graphics.LEFT);
		g.setColor(0x000000);
		g.drawRoundRect(58, 208, 140, 17, 4, 4);
	}

	/**
	 * Player list of states 7 (delete) and 8 (choose), drawn only when redraw is set. Records come
	 * in pairs: a name ending in one of two suffixes, and a data record. Each row shows the name
	 * and the suffix separately. For the highlighted row, the data record is decoded into
	 * Resources, its level sets icon, category and title, and the name becomes headerText and
	 * playerName.
	 */
	private void ranking_play() {
		if (redraw) {
			Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			int m = 100;
			textFolder = 0;
			topic = Resources.nameSuffixTopic;
			if (estadoAnt != estado) {
				estadoAnt = estado;
				Resources.nameSuffixes = loadTexts();
			}
			String[] data = records.loadAll();
			overlayLayers.remove(Resources.levelIcon);
			overlayLayers.remove(Resources.warningPanel);
			panelLayers.append(Resources.animatedBanner);
			Resources.animatedBanner.setPosition(0, 3);
			Resources.animatedBanner.nextFrame();
			panelLayers.append(Resources.panel);
			Resources.panel.setPosition(4, 34);
			panelLayers.append(Resources.okButton);
			Resources.okButton.setPosition(getWidth() - 90, getHeight() - 30);
			// With minRecords records or fewer there is no player to confirm, so the OK button and
			// its label are left out.
			if (records.recordIndex <= Resources.minRecords) {
				panelLayers.remove(Resources.okButton);
			}
			panelLayers.append(Resources.backButton);
			Resources.backButton.setPosition(10, getHeight() - 30);
			panelLayers.paint(g, 0, 0);
			g.setFont(font);
			g.setColor(0xFFFFFF);
			g.drawString(Resources.texts[1], 38, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
			if (records.recordIndex > Resources.minRecords) {
				g.drawString(Resources.texts[0], getWidth() - 40, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
			}
			int row = 0;
			if (records.recordIndex > Resources.minRecords && !confirmDelete) {
				// Los registros alternan nombre y datos, en un orden u otro
				if (data[0].endsWith(Resources.nameSuffixes[1])) {
					// The order is taken from the first two records. A suffix on record 0 means
					// name first. A suffix only on record 1 means each name follows its data, and
					// rows are read from the end. If neither matches, the previous value stays.
					reversedOrder = false;
				} else if (data[0].endsWith(Resources.nameSuffixes[0])) {
					reversedOrder = false;
				} else if (data[1].endsWith(Resources.nameSuffixes[1]) || data[1].endsWith(Resources.nameSuffixes[0])) {
					reversedOrder = true;
				}
				if (!reversedOrder) {
					for (int i = 0; i < records.recordIndex; i += 2) {
						if (row == selection) {
							g.setColor(0xFFFFFF);
							if (data[i].endsWith(Resources.nameSuffixes[1])) {
								g.drawString(data[i].substring(0, data[i].length() - Resources.nameSuffixes[1].length()), 30, m, Graphics.BASELINE | Graphics.LEFT);
								headerText = data[i].substring(0, data[i].length() - Resources.nameSuffixes[1].length());
								// Data layout by index: 0 is the level; 1–2, 3–4 and 5–6 are the
								// hits in rounds 1 to 3; 7–9 is the total score; level scores 1 to
								// 4 take three digits each at 10, 13, 16 and 19. selectedRecord
								// keeps the position for saveRecords.
								Resources.selectedRecord = i + 1;
								Resources.selectedData = data[Resources.selectedRecord];
								Resources.level = Integer.parseInt(Resources.selectedData.substring(0, 1));
								Resources.hitsRound1 = Integer.parseInt(Resources.selectedData.substring(1, 3));
								Resources.hitsRound2 = Integer.parseInt(Resources.selectedData.substring(3, 5));
								Resources.hitsRound3 = Integer.parseInt(Resources.selectedData.substring(5, 7));
								Resources.score = Integer.parseInt(Resources.selectedData.substring(7, 10));
								Resources.levelScore1 = Integer.parseInt(Resources.selectedData.substring(10, 13));
								Resources.levelScore2 = Integer.parseInt(Resources.selectedData.substring(13, 16));
								Resources.levelScore3 = Integer.parseInt(Resources.selectedData.substring(16, 19));
								Resources.levelScore4 = Integer.parseInt(Resources.selectedData.substring(19, 22));
								g.drawString(data[i].substring(data[i].length() - Resources.nameSuffixes[1].length(), data[i].length()), 120, m, Graphics.BASELINE | Graphics.LEFT);
							} else if (data[i].endsWith(Resources.nameSuffixes[0])) {
								g.drawString(data[i].substring(0, data[i].length() - Resources.nameSuffixes[0].length()), 30, m, Graphics.BASELINE | Graphics.LEFT);
								headerText = data[i].substring(0, data[i].length() - Resources.nameSuffixes[0].length());
								Resources.selectedRecord = i + 1;
								Resources.selectedData = data[Resources.selectedRecord];
								Resources.level = Integer.parseInt(Resources.selectedData.substring(0, 1));
								Resources.hitsRound1 = Integer.parseInt(Resources.selectedData.substring(1, 3));
								Resources.hitsRound2 = Integer.parseInt(Resources.selectedData.substring(3, 5));
								Resources.hitsRound3 = Integer.parseInt(Resources.selectedData.substring(5, 7));
								Resources.score = Integer.parseInt(Resources.selectedData.substring(7, 10));
								Resources.levelScore1 = Integer.parseInt(Resources.selectedData.substring(10, 13));
								Resources.levelScore2 = Integer.parseInt(Resources.selectedData.substring(13, 16));
								Resources.levelScore3 = Integer.parseInt(Resources.selectedData.substring(16, 19));
								Resources.levelScore4 = Integer.parseInt(Resources.selectedData.substring(19, 22));
								g.drawString(data[i].substring(data[i].length() - Resources.nameSuffixes[0].length(), data[i].length()), 120, m, Graphics.BASELINE | Graphics.LEFT);
							}
						} else {
							g.setColor(0x10D0D2);
							if (data[i].endsWith(Resources.nameSuffixes[1])) {
								g.drawString(data[i].substring(0, data[i].length() - Resources.nameSuffixes[1].length()), 30, m, Graphics.BASELINE | Graphics.LEFT);
								g.drawString(data[i].substring(data[i].length() - Resources.nameSuffixes[1].length(), data[i].length()), 120, m, Graphics.BASELINE | Graphics.LEFT);
							} else if (data[i].endsWith(Resources.nameSuffixes[0])) {
								g.drawString(data[i].substring(0, data[i].length() - Resources.nameSuffixes[0].length()), 30, m, Graphics.BASELINE | Graphics.LEFT);
								g.drawString(data[i].substring(data[i].length() - Resources.nameSuffixes[0].length(), data[i].length()), 120, m, Graphics.BASELINE | Graphics.LEFT);
							}
						}
						m += 25;
						row++;
					}
				} else {
					for (int i = records.recordIndex - 1; i >= 0; i -= 2) {
						if (row == selection) {
							g.setColor(0xFFFFFF);
							if (data[i].endsWith(Resources.nameSuffixes[1])) {
								g.drawString(data[i].substring(0, data[i].length() - Resources.nameSuffixes[1].length()), 30, m, Graphics.BASELINE | Graphics.LEFT);
								headerText = data[i].substring(0, data[i].length() - Resources.nameSuffixes[1].length());
								// Reading from the end, the name is at i and its data at i - 1.
								Resources.selectedRecord = i - 1;
								Resources.selectedData = data[Resources.selectedRecord];
								Resources.level = Integer.parseInt(Resources.selectedData.substring(0, 1));
								Resources.hitsRound1 = Integer.parseInt(Resources.selectedData.substring(1, 3));
								Resources.hitsRound2 = Integer.parseInt(Resources.selectedData.substring(3, 5));
								Resources.hitsRound3 = Integer.parseInt(Resources.selectedData.substring(5, 7));
								Resources.score = Integer.parseInt(Resources.selectedData.substring(7, 10));
								Resources.levelScore1 = Integer.parseInt(Resources.selectedData.substring(10, 13));
								Resources.levelScore2 = Integer.parseInt(Resources.selectedData.substring(13, 16));
								Resources.levelScore3 = Integer.parseInt(Resources.selectedData.substring(16, 19));
								Resources.levelScore4 = Integer.parseInt(Resources.selectedData.substring(19, 22));
								g.drawString(data[i].substring(data[i].length() - Resources.nameSuffixes[1].length(), data[i].length()), 120, m, Graphics.BASELINE | Graphics.LEFT);
							} else if (data[i].endsWith(Resources.nameSuffixes[0])) {
								g.drawString(data[i].substring(0, data[i].length() - Resources.nameSuffixes[0].length()), 30, m, Graphics.BASELINE | Graphics.LEFT);
								headerText = data[i].substring(0, data[i].length() - Resources.nameSuffixes[0].length());
								Resources.selectedRecord = i - 1;
								Resources.selectedData = data[Resources.selectedRecord];
								Resources.level = Integer.parseInt(Resources.selectedData.substring(0, 1));
								Resources.hitsRound1 = Integer.parseInt(Resources.selectedData.substring(1, 3));
								Resources.hitsRound2 = Integer.parseInt(Resources.selectedData.substring(3, 5));
								Resources.hitsRound3 = Integer.parseInt(Resources.selectedData.substring(5, 7));
								Resources.score = Integer.parseInt(Resources.selectedData.substring(7, 10));
								Resources.levelScore1 = Integer.parseInt(Resources.selectedData.substring(10, 13));
								Resources.levelScore2 = Integer.parseInt(Resources.selectedData.substring(13, 16));
								Resources.levelScore3 = Integer.parseInt(Resources.selectedData.substring(16, 19));
								Resources.levelScore4 = Integer.parseInt(Resources.selectedData.substring(19, 22));
								g.drawString(data[i].substring(data[i].length() - Resources.nameSuffixes[0].length(), data[i].length()), 120, m, Graphics.BASELINE | Graphics.LEFT);
							}
						} else {
							g.setColor(0x10D0D2);
							if (data[i].endsWith(Resources.nameSuffixes[1])) {
								g.drawString(data[i].substring(0, data[i].length() - Resources.nameSuffixes[1].length()), 30, m, Graphics.BASELINE | Graphics.LEFT);
								g.drawString(data[i].substring(data[i].length() - Resources.nameSuffixes[1].length(), data[i].length()), 120, m, Graphics.BASELINE | Graphics.LEFT);
							} else if (data[i].endsWith(Resources.nameSuffixes[0])) {
								g.drawString(data[i].substring(0, data[i].length() - Resources.nameSuffixes[0].length()), 30, m, Graphics.BASELINE | Graphics.LEFT);
								g.drawString(data[i].substring(data[i].length() - Resources.nameSuffixes[0].length(), data[i].length()), 120, m, Graphics.BASELINE | Graphics.LEFT);
							}
						}
						m += 25;
						row++;
					}
				}
				// Level 4 counts as finished once levelScore4 is above zero, and it then uses
				// category 54 instead of 49.
				switch (Resources.level) {
				case 1:
					Resources.levelIcon = new ImageSprite("/icono-nivel-usuario.png", 1);
					category = 50;
					overlayLayers.append(Resources.levelIcon);
					Resources.levelIcon.setPosition(210, 2);
					levelTitle = Resources.texts[39];
					break;
				case 2:
					Resources.levelIcon = new ImageSprite("/icono-nivel-usuario.png", 6);
					category = 52;
					overlayLayers.append(Resources.levelIcon);
					Resources.levelIcon.setPosition(210, 2);
					levelTitle = Resources.texts[40];
					break;
				case 3:
					Resources.levelIcon = new ImageSprite("/icono-nivel-usuario.png", 3);
					overlayLayers.append(Resources.levelIcon);
					category = 53;
					Resources.levelIcon.setPosition(210, 2);
					levelTitle = Resources.texts[41];
					break;
				case 4:
					if (Resources.levelScore4 > 0) {
						Resources.levelIcon = new ImageSprite("/icono-nivel-usuario.png", 5);
						category = 54;
					} else {
						Resources.levelIcon = new ImageSprite("/icono-nivel-usuario.png", 4);
						category = 49;
					}
					levelTitle = Resources.texts[42];
					overlayLayers.append(Resources.levelIcon);
					Resources.levelIcon.setPosition(210, 2);
					break;
				default:
					break;
				}
				overlayLayers.paint(g, 0, 0);
				g.setColor(0xFF00A6);
				playerName = headerText;
				g.drawString(headerText, 62, 15, Graphics.BASELINE | Graphics.LEFT);
				Resources.actionEnabled = true;
			} else {
				overlayLayers.remove(Resources.levelIcon);
				overlayLayers.append(Resources.warningPanel);
				Resources.warningPanel.setPosition(4, 110);
				overlayLayers.paint(g, 0, 0);
				g.setColor(0xFFFF00);
				// After the first delete confirm, the list is replaced by the question naming the
				// chosen player. actionEnabled stays on so that the second confirm deletes.
				if (confirmDelete) {
					Resources.actionEnabled = true;
					drawWrapped(Resources.texts[38] + headerText + " ?", Settings.warningY, 72, 12, true);
				} else {
					Resources.actionEnabled = false;
					g.drawString(Resources.texts[7], 72, Settings.warningY, Graphics.BASELINE | Graphics.LEFT);
				}
			}
			redraw = false;
			g.setColor(0xFFFF00);
			switch (estado) {
			case 7:
				g.drawString(Resources.texts[9], 130, 65, Graphics.BASELINE | Graphics.HCENTER);
				break;
			case 8:
				g.drawString(Resources.texts[8], 135, 65, Graphics.BASELINE | Graphics.HCENTER);
				break;
			default:
				break;
			}
		}
		// Two records per row, so 6 records give rows 0 to 2.
		menujuego_handle(records.recordIndex / 2 - 1);
	}

	/**
	 * Short option list with a selector for states 9 and 18, drawn on redraw. Row i has its text
	 * baseline at 220 + 15i and the selector at 208 + 15i. It also clears
	 * Resources.correctAnswers, so a level started from state 9 counts right answers from zero.
	 */
	private void opciones_play() {
		if (redraw) {
			textFolder = 0;
			int y = 220;
			int selectorY = 208;
			Resources.correctAnswers = 0;
			if (estadoAnt != estado) {
				estadoAnt = estado;
				Resources.menuTexts = loadTexts();
			}
			Settings.lineHeight = 15;
			gameLayers.remove(Resources.imageFrame);
			gameLayers.remove(Resources.topicImage);
			gameLayers.remove(Resources.prevArrow);
			gameLayers.remove(Resources.nextArrow);
			gameLayers.remove(Resources.questionPanel);
			gameLayers.remove(Resources.textPanel);
			gameLayers.remove(Resources.scrollThumb);
			gameLayers.remove(Resources.scrollTrack);
			gameLayers.append(Resources.selector);
			for (byte i = 0; i < textCount; i++) {
				if (i == selection) {
					Resources.selector.setPosition(60, selectorY);
				}
				selectorY += Settings.lineHeight;
			}
			gameLayers.append(Resources.titleImage);
			Resources.titleImage.setPosition(getWidth() / 2 - Resources.titleImage.getWidth() / 2, 0);
			Resources.titleImage.setVisible(true);
			gameLayers.append(Resources.textPanel);
			Resources.textPanel.setPosition(4, 155);
			gameLayers.append(Resources.animatedBanner);
			Resources.animatedBanner.setPosition(0, 125);
			gameLayers.append(Resources.okButton);
			Resources.okButton.setPosition(getWidth() - 90, getHeight() - 30);
			gameLayers.append(Resources.backButton);
			Resources.backButton.setPosition(10, getHeight() - 30);
			gameLayers.paint(g, 0, 0);
			// State 9 is the per-player menu, so it shows the player's level icon and name.
			if (estado == 9) {
				overlayLayers.append(Resources.levelIcon);
				Resources.levelIcon.setPosition(210, 2);
				overlayLayers.paint(g, 0, 0);
			}
			for (byte i = 0; i < textCount; i++) {
				if (i == selection) {
					g.setColor(0xFFFFFF);
				} else {
					g.setColor(0x10D0D2);
				}
				g.drawString(Resources.menuTexts[i], 80, y, Graphics.BASELINE | Graphics.LEFT);
				y += Settings.lineHeight;
			}
			g.setColor(0xFFFFFF);
			g.drawString(Resources.texts[0], getWidth() - 40, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
			g.drawString(Resources.texts[1], 38, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
			if (estado == 9) {
				g.setColor(0xFF00A6);
				g.drawString(headerText, 5, 15, Graphics.BASELINE | Graphics.LEFT);
			}
			redraw = false;
		}
		menujuego_handle(textCount - 1);
	}

	// Pantalla previa a cada pregunta de la ronda
	private void ronda_play() {
		// Intro before each question, in state 10, drawn once per redraw. It resets the timer to
		// 10 and frameCounter to 0, and sets newQuestion so the next state-11 frame picks a
		// question. The question file is /Restexto8/subtema<round>.txt. In pregunta_play, rounds 2
		// and 3 show a picture.
		if (redraw) {
			estadoAnt = estado;
			Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			g.setFont(font);
			frameCounter = 0;
			timeLeft = 10;
			int lineY = 210;
			newQuestion = true;
			String[] paragraph = new String[5];
			paragraph[0] = Resources.texts[10];
			overlayLayers.remove(Resources.levelIcon);
			overlayLayers.remove(Resources.animatedBanner);
			overlayLayers.paint(g, 0, 0);
			gameLayers.remove(Resources.scrollThumb);
			gameLayers.remove(Resources.scrollTrack);
			gameLayers.remove(Resources.titleImage);
			gameLayers.remove(Resources.menuHeader);
			gameLayers.remove(Resources.imageFrame);
			gameLayers.remove(Resources.topicImage);
			gameLayers.remove(Resources.selector);
			Resources.questionPanel.setVisible(true);
			overlayLayers.append(Resources.animatedBanner);
			Resources.animatedBanner.setPosition(0, 125);
			gameLayers.append(Resources.questionPanel);
			Resources.questionPanel.setPosition(4, 20);
			gameLayers.append(Resources.textPanel);
			Resources.textPanel.setPosition(4, 155);
			gameLayers.append(Resources.okButton);
			Resources.okButton.setPosition(getWidth() - 90, getHeight() - 30);
			gameLayers.append(Resources.backButton);
			Resources.backButton.setPosition(10, getHeight() - 30);
			gameLayers.paint(g, 0, 0);
			textFolder = 8;
			// Keeps round within 1 to 3 after select() increments it past 3.
			if (Resources.round > 3) {
				Resources.round = 1;
			}
			topic = Resources.round;
			// The icon follows the highest level that has a score, checked from level 4 down.
			Resources.levelIcon = Resources.levelScore4 > 0 ? new ImageSprite("/icono-nivel-usuario.png", 5)
					: Resources.levelScore3 > 0 ? new ImageSprite("/icono-nivel-usuario.png", 4)
					: Resources.levelScore2 > 0 ? new ImageSprite("/icono-nivel-usuario.png", 3)
					: Resources.levelScore1 > 0 ? new ImageSprite("/icono-nivel-usuario.png", 6)
					: new ImageSprite("/icono-nivel-usuario.png", 1);
			overlayLayers.append(Resources.levelIcon);
			Resources.levelIcon.setPosition(210, 30);
			overlayLayers.paint(g, 0, 0);
			String levelText = String.valueOf(Resources.level);
			g.setColor(0xFFFFFF);
			switch (Resources.round) {
			case 1:
				g.drawString(Resources.texts[12], 140, 100, Graphics.BASELINE | Graphics.LEFT);
				break;
			case 2:
				g.drawString(Resources.texts[13], 140, 100, Graphics.BASELINE | Graphics.LEFT);
				break;
			case 3:
				g.drawString(Resources.texts[14], 140, 100, Graphics.BASELINE | Graphics.LEFT);
				break;
			default:
				break;
			}
			// The first question of a level restarts hits and score from the saved record, so each
			// level starts from the stored totals.
			if (Resources.questionNumber == 1) {
				Resources.hitsRound1 = Integer.parseInt(Resources.selectedData.substring(1, 3));
				Resources.hitsRound2 = Integer.parseInt(Resources.selectedData.substring(3, 5));
				Resources.hitsRound3 = Integer.parseInt(Resources.selectedData.substring(5, 7));
				Resources.score = Integer.parseInt(Resources.selectedData.substring(7, 10));
			}
			String questionText = String.valueOf(Resources.questionNumber);
			g.setColor(0xFFFF00);
			g.drawString(Resources.texts[15], 20, 60, Graphics.BASELINE | Graphics.LEFT);
			g.setColor(0xFF00A6);
			g.drawString(Resources.texts[16], 20, 80, Graphics.BASELINE | Graphics.LEFT);
			g.setColor(0x10D0D2);
			g.drawString(Resources.texts[17], 20, 100, Graphics.BASELINE | Graphics.LEFT);
			g.setColor(0xFFFFFF);
			g.drawString(questionText, 140, 80, Graphics.BASELINE | Graphics.LEFT);
			g.drawString(levelText, 140, 60, Graphics.BASELINE | Graphics.LEFT);
			g.setColor(0xFFFF00);
			String[] lines = wrapText(paragraph, 25, 1);
			for (byte i = 0; i < lineCount; i++) {
				g.drawString(lines[i], 25, lineY, Graphics.BASELINE | Graphics.LEFT);
				lineY += 20;
			}
			g.setColor(0xFFFFFF);
			g.drawString(Resources.texts[0], getWidth() - 40, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
			g.drawString(Resources.texts[1], 38, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
			g.setColor(0xFF00A6);
			g.drawString(headerText, 5, 15, Graphics.BASELINE | Graphics.LEFT);
			redraw = false;
		}
		Resources.animatedBanner.nextFrame();
		overlayLayers.paint(g, 0, 0);
		menujuego_handle(0);
	}

	/**
	 * Question screen of state 11, drawn every frame. On its first frame it picks a question id in
	 * the level's range, loads the round's question file and finds the block with that id. Each
	 * frame it then draws the question and answers, places the selector on the chosen answer,
	 * reads keys and counts timeLeft down once per 10 frames. When the count reaches zero, it
	 * moves to state 12 without an answer.
	 */
	private void pregunta_play() {
		// With at least 100 ms of sleep per frame, each step of timeLeft lasts at least one
		// second.
		Settings.frameDelay = 100;
		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		String[] answerLines = new String[10];
		int questionY = 50;
		int questionX = 35;
		int answerX = 20;
		int answerY = 203;
		int selectorX = 4;
		Settings.lineHeight = 13;
		boolean wrapped = false;
		textFolder = 8;
		int selectorY = 190;
		int questionSpacing = 15;
		int firstId = 1;
		int lastId = 21;
		overlayLayers.remove(Resources.levelIcon);
		if (newQuestion) {
			// Five questions per level: ids 1–5, 6–10, 11–15 and 16–20.
			switch (Resources.level) {
			case 1:
				firstId = 1;
				lastId = 5;
				break;
			case 2:
				firstId = 6;
				lastId = 10;
				break;
			case 3:
				firstId = 11;
				lastId = 15;
				break;
			case 4:
				firstId = 16;
				lastId = 20;
				break;
			default:
				break;
			}
			int chosen = randomQuestion(firstId, lastId);
			estadoAnt = estado;
			Resources.contentTexts = loadTexts();
			questionId = 0;
			// Cada pregunta ocupa cuatro lineas: enunciado y tres respuestas
			for (int i = 0; i < textCount; i += 4) {
				// Header layout: characters 0–1 are the picture, 2 the correct answer, 3–4 the
				// question id, and the text starts at 6. Example: a header starting "12304" gives
				// picture 12, answer 3 and id 4.
				questionId = Integer.parseInt(Resources.contentTexts[i].substring(3, 5));
				if (questionId == chosen) {
					questionImage = Integer.parseInt(Resources.contentTexts[i].substring(0, 2));
					correctAnswer = Integer.parseInt(Resources.contentTexts[i].substring(2, 3));
					int line = i;
					for (byte k = 0; k < 4; k++) {
						answers[k] = Resources.contentTexts[line];
						line++;
					}
					break;
				}
			}
			newQuestion = false;
		}
		gameLayers.remove(Resources.backButton);
		gameLayers.remove(Resources.imageFrame);
		gameLayers.remove(Resources.topicImage);
		Resources.animatedBanner.setPosition(0, 125);
		// Here topic is the round. Rounds 2 and 3 add the picture and move the question below it,
		// and round 3 also indents the answers.
		switch (topic) {
		case 2:
			imageNumber = questionImage;
			loadTopicImage();
			setImagePosition();
			gameLayers.append(Resources.topicImage);
			Resources.topicImage.setPosition(Settings.imageX, Settings.imageY);
			gameLayers.append(Resources.imageFrame);
			Resources.imageFrame.setPosition(63, 28);
			questionX = 60;
			questionY = 170;
			selectorY += 15;
			questionSpacing = 10;
			break;
		case 3:
			imageNumber = questionImage;
			loadTopicImage();
			setImagePosition();
			gameLayers.append(Resources.topicImage);
			Resources.topicImage.setPosition(Settings.imageX, Settings.imageY);
			Resources.topicImage.setVisible(true);
			gameLayers.append(Resources.imageFrame);
			Resources.imageFrame.setPosition(63, 28);
			questionX = 60;
			questionY = 170;
			answerX = 48;
			selectorX = 32;
			break;
		default:
			break;
		}
		gameLayers.append(Resources.questionPanel);
		Resources.questionPanel.setPosition(4, 20);
		Resources.questionPanel.setVisible(true);
		gameLayers.append(Resources.textPanel);
		Resources.textPanel.setPosition(4, 155);
		gameLayers.append(Resources.okButton);
		Resources.okButton.setPosition(getWidth() - 90, getHeight() - 30);
		gameLayers.paint(g, 0, 0);
		g.setFont(font);
		g.setColor(0xFFFF00);
		String[] question = new String[10];
		question[0] = answers[0].substring(6, answers[0].length());
		String[] questionLines = wrapText(question, 22, 1);
		textBlink++;
		if (lineCount <= 3 || topic != 2) {
			for (byte i = 0; i < lineCount; i++) {
				g.drawString(questionLines[i].trim(), questionX, questionY, Graphics.BASELINE | Graphics.LEFT);
				questionY += questionSpacing;
			}
		} else if (textBlink < 7) {
			// Con imagen solo caben tres lineas: se alternan las dos partes
			for (byte i = 0; i < 3; i++) {
				g.drawString(questionLines[i].trim(), questionX, questionY, Graphics.BASELINE | Graphics.LEFT);
				questionY += questionSpacing;
			}
		} else if (textBlink < 14) {
			for (byte i = 3; i < lineCount; i++) {
				g.drawString(questionLines[i].trim(), questionX, questionY, Graphics.BASELINE | Graphics.LEFT);
				questionY += questionSpacing;
			}
		} else {
			textBlink = 0;
		}
		for (byte i = 1; i < 4; i++) {
			if (i == selection + 1) {
				g.setColor(0xFFFFFF);
				// Answers over 26 characters wrap, and y moves down with each extra line so the
				// next answer starts below.
				if (answers[i].length() > 26) {
					answerLines[0] = answers[i];
					answerLines = wrapText(answerLines, 26, 1);
					for (byte k = 0; k < lineCount; k++) {
						g.drawString(answerLines[k].trim(), answerX, answerY, Graphics.BASELINE | Graphics.LEFT);
						answerY += Settings.lineHeight;
					}
					// Undoes the last step of the loop, so the step shared after the if adds only
					// one line gap.
					answerY -= Settings.lineHeight;
					if (lineCount > 1) {
						wrapped = true;
					}
				} else {
					g.drawString(answers[i], answerX, answerY, Graphics.BASELINE | Graphics.LEFT);
				}
				if (wrapped) {
					// Puts the selector beside the first line of a wrapped answer. Example: two
					// lines of 13 px starting at y 216 leave answerY at 229, which gives 229 - 12
					// - 13 = 204, the same as 216 - 12 for a one-line answer.
					selectorY = answerY - 12 - Settings.lineHeight * (lineCount - 1);
				} else {
					selectorY = answerY - 12;
				}
				wrapped = false;
			} else {
				g.setColor(0x9A004E);
				if (answers[i].length() > 26) {
					answerLines[0] = answers[i];
					answerLines = wrapText(answerLines, 26, 1);
					for (byte k = 0; k < lineCount; k++) {
						g.drawString(answerLines[k], answerX, answerY, Graphics.BASELINE | Graphics.LEFT);
						answerY += Settings.lineHeight;
					}
					answerY -= Settings.lineHeight;
				} else {
					g.drawString(answers[i], answerX, answerY, Graphics.BASELINE | Graphics.LEFT);
				}
			}
			answerY += Settings.lineHeight;
		}
		g.setColor(0xFFFFFF);
		g.drawString(Resources.texts[0], getWidth() - 40, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
		overlayLayers.append(Resources.selector);
		Resources.selector.setPosition(selectorX, selectorY);
		overlayLayers.paint(g, 0, 0);
		Resources.animatedBanner.nextFrame();
		overlayLayers.paint(g, 0, 0);
		// Three answers, so rows 0 to 2.
		menujuego_handle(2);
		frameCounter++;
		if (frameCounter == 10) {
			frameCounter = 0;
			timeLeft--;
		}
		String timeText = String.valueOf(timeLeft);
		// Wipes the old number before drawing timeLeft, because this area is not cleared otherwise
		// on frames without redraw.
		g.setColor(0x2B3448);
		g.fillRect(213, 0, 220, 16);
		g.setColor(0xFF00A6);
		g.drawString(Resources.texts[18], 170, 13, Graphics.BASELINE | Graphics.LEFT);
		g.drawString(timeText, 220, 13, Graphics.BASELINE | Graphics.LEFT);
		switch (Resources.round) {
		case 1:
			g.drawString(Resources.texts[19], 5, 10, Graphics.BASELINE | Graphics.LEFT);
			break;
		case 2:
			g.drawString(Resources.texts[20], 5, 10, Graphics.BASELINE | Graphics.LEFT);
			break;
		case 3:
			g.drawString(Resources.texts[21], 5, 10, Graphics.BASELINE | Graphics.LEFT);
			break;
		default:
			break;
		}
		// correctAnswer = -12 marks the timeout for fin_play and fin2_play.
		if (timeLeft == 0) {
			redraw = true;
			correctAnswer = -12;
			estado = 12;
		}
	}

	/**
	 * Line chart of the four level scores in state 15, built up over frames while redraw stays
	 * set. chartFrame rises every frame. Frames 1 to 6 add one vertical label each, frames 6 to 10
	 * add the four level labels, and from frame 10 one score point per frame appears, joined by
	 * lines. Once chartFrame passes 13 it is held there and redraw is cleared, leaving the
	 * finished chart on screen. The stage flags keep each finished stage drawn in later frames.
	 */
	private void graficaniveles_play() {
		if (redraw) {
			overlayLayers.append(Resources.chartBackground);
			overlayLayers.remove(Resources.animatedBanner);
			Resources.chartBackground.setPosition(52, 101);
			Resources.levelIcon.setPosition(210, 2);
			overlayLayers.paint(g, 0, 0);
			Resources.chartFrame++;
			panelLayers.remove(Resources.selector);
			panelLayers.remove(Resources.backButton);
			panelLayers.append(Resources.chartMarker);
			Resources.chartMarker.setPosition(-7, -7);
			Resources.animatedBanner.setPosition(0, 3);
			g.setColor(0xFFFF00);
			if (Resources.chartFrame < 7 || stage2Started) {
				Resources.chartStepA++;
				// Caps chartStepA at 6, so labels 0 to 5 are drawn.
				if (Resources.chartStepA == 7) {
					Resources.chartStepA--;
				}
				for (byte i = 0; i < Resources.chartStepA; i++) {
					switch (i) {
					case 0:
						labelY = 247;
						break;
					case 1:
						labelY = 225;
						break;
					case 2:
						labelY = 196;
						break;
					case 3:
						labelY = 168;
						break;
					case 4:
						labelY = 140;
						break;
					case 5:
						labelY = 113;
						break;
					default:
						break;
					}
					g.drawString(Resources.scoreAxisLabels[i], 20, labelY, Graphics.BASELINE | Graphics.LEFT);
				}
			}
			if (Resources.chartFrame >= 6 && Resources.chartFrame <= 10 || stage3Started) {
				stage2Started = true;
				Resources.chartStepB++;
				// Caps chartStepB at 10, so level labels 6 to 9 are drawn as indices 0 to 3.
				if (Resources.chartStepB == 11) {
					Resources.chartStepB--;
				}
				for (byte i = 6; i < Resources.chartStepB; i++) {
					switch (i) {
					case 6:
						labelX = 80;
						break;
					case 7:
						labelX = 110;
						break;
					case 8:
						labelX = 140;
						break;
					case 9:
						labelX = 170;
						break;
					default:
						break;
					}
					g.drawString(Resources.levelAxisLabels[i - 6], labelX, 260, Graphics.BASELINE | Graphics.LEFT);
				}
			}
			if (Resources.chartFrame >= 10 || chartComplete) {
				stage3Started = true;
				Resources.chartStepC++;
				if (Resources.chartStepC == 15) {
					Resources.chartStepC--;
				}
				for (byte i = 10; i < Resources.chartStepC; i++) {
					int prevX;
					int prevY;
					switch (i) {
					case 10:
						Settings.markerY = 247;
						Settings.markerX = 80;
						if (Resources.levelScore1 > 0) {
							// Maps a level score onto the chart, where 200 reaches the top.
							// Example: 100 gives 100 + (140 - 70) = 170, and 200 gives 100. A zero
							// score is drawn 5 px above the baseline.
							Settings.markerY = 100 + (140 - Resources.levelScore1 * 140 / 200);
							break;
						}
						Settings.markerY -= 5;
						break;
					case 11:
						prevX = Settings.markerX;
						prevY = Settings.markerY;
						// Starting from 247 puts an unscored level at 242, the same place as an
						// unscored level 1.
						Settings.markerY = 247;
						Settings.markerX = 110;
						Settings.markerY = Resources.levelScore2 > 0 ? 100 + (140 - Resources.levelScore2 * 140 / 200) : Settings.markerY - 5;
						g.drawLine(prevX + 4, prevY, Settings.markerX + 4, Settings.markerY);
						break;
					case 12:
						prevX = Settings.markerX;
						prevY = Settings.markerY;
						Settings.markerY = 247;
						Settings.markerX = 140;
						Settings.markerY = Resources.levelScore3 > 0 ? 100 + (140 - Resources.levelScore3 * 140 / 200) : Settings.markerY - 5;
						g.drawLine(prevX + 4, prevY, Settings.markerX + 4, Settings.markerY);
						break;
					case 13:
						prevX = Settings.markerX;
						prevY = Settings.markerY;
						Settings.markerY = 247;
						Settings.markerX = 170;
						Settings.markerY = Resources.levelScore4 > 0 ? 100 + (140 - Resources.levelScore4 * 140 / 200) : Settings.markerY - 5;
						g.drawLine(prevX + 4, prevY, Settings.markerX + 4, Settings.markerY);
						break;
					default:
						break;
					}
					// The marker sprite is moved and painted at each point, stamping one copy per
					// level on the frame.
					Resources.chartMarker.setPosition(Settings.markerX, Settings.markerY);
					panelLayers.paint(g, 0, 0);
				}
			}
			// Holds `chartFrame` steady once the chart is complete and stops redrawing until
			// `redraw` is set again.
			if (Resources.chartFrame > 13) {
				chartComplete = true;
				Resources.chartFrame--;
				redraw = false;
			}
			Resources.panel.setPosition(4, 34);
			Resources.animatedBanner.nextFrame();
			panelLayers.paint(g, 0, 0);
			Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			g.setFont(font);
			g.drawString(Resources.texts[22], 20, 260, Graphics.BASELINE | Graphics.LEFT);
			g.drawString(Resources.texts[23], 20, 95, Graphics.BASELINE | Graphics.LEFT);
			g.setColor(0xFFFFFF);
			g.drawString(Resources.texts[0], getWidth() - 40, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
			g.setColor(0xFFFF00);
			g.drawString(Resources.texts[24], 110, 65, Graphics.BASELINE | Graphics.HCENTER);
			g.setColor(0xFF00A6);
			g.drawString(headerText, 62, 15, Graphics.BASELINE | Graphics.LEFT);
		}
		menujuego_handle(0);
	}

	/**
	 * Bar chart of right answers per round in state 16, built over frames like the level chart.
	 * Vertical labels come first, then the three round labels, then the bars for rounds 1, 2 and
	 * 3, which start at frames 10, 12 and 14. After frame 16 the counter is held and redraw is
	 * cleared.
	 */
	private void graficarondas_play() {
		if (redraw) {
			overlayLayers.append(Resources.chartBackground);
			overlayLayers.remove(Resources.animatedBanner);
			Resources.chartBackground.setPosition(52, 101);
			Resources.animatedBanner.setPosition(0, 3);
			Resources.levelIcon.setPosition(210, 2);
			overlayLayers.paint(g, 0, 0);
			Resources.chartFrame++;
			panelLayers.remove(Resources.selector);
			panelLayers.remove(Resources.backButton);
			panelLayers.remove(Resources.chartMarker);
			panelLayers.append(Resources.bar1);
			panelLayers.append(Resources.bar2);
			panelLayers.append(Resources.bar3);
			// Parks the bars off-screen so that paints in earlier stages do not show them at old
			// positions.
			Resources.bar1.setPosition(-1, -1);
			Resources.bar2.setPosition(-1, -1);
			Resources.bar3.setPosition(-1, -1);
			g.setColor(0xFFFF00);
			if (Resources.chartFrame < 7 || stage2Started) {
				Resources.chartStepA++;
				if (Resources.chartStepA == 7) {
					Resources.chartStepA--;
				}
				for (byte i = 0; i < Resources.chartStepA; i++) {
					switch (i) {
					case 0:
						labelY = 247;
						break;
					case 1:
						labelY = 225;
						break;
					case 2:
						labelY = 196;
						break;
					case 3:
						labelY = 168;
						break;
					case 4:
						labelY = 140;
						break;
					case 5:
						labelY = 113;
						break;
					default:
						break;
					}
					g.drawString(Resources.percentAxisLabels[i], 23, labelY, Graphics.BASELINE | Graphics.LEFT);
				}
			}
			if (Resources.chartFrame >= 6 && Resources.chartFrame <= 10 || stage3Started) {
				stage2Started = true;
				Resources.chartStepB++;
				if (Resources.chartStepB == 10) {
					Resources.chartStepB--;
				}
				for (byte i = 6; i < Resources.chartStepB; i++) {
					switch (i) {
					case 6:
						labelX = 85;
						break;
					case 7:
						labelX = 140;
						break;
					case 8:
						labelX = 190;
						break;
					default:
						break;
					}
					g.drawString(Resources.roundAxisLabels[i - 6], labelX, 260, Graphics.BASELINE | Graphics.HCENTER);
				}
			}
			if (Resources.chartFrame >= 10) {
				stage3Started = true;
				Settings.barY = 247;
				// A bar is built by stepping up one pixel per paint from y 247, stamping the
				// sprite barHeight times to form a column.
				for (int i = 0; i < Resources.barHeight1; i++) {
					Settings.barY--;
					Resources.bar1.setPosition(Settings.bar1X, Settings.barY);
					panelLayers.paint(g, 0, 0);
				}
				// The height scales 16 hits to 146 px and is divided by a counter that falls to 1,
				// so the bar grows over frames. Example: 8 hits give 73 px in full, or 36 px while
				// the divisor is 2. The new height is used on the following frame.
				Resources.barHeight1 = Resources.hitsRound1 * 146 / 16 / Resources.barDivisor1;
				Resources.barDivisor1--;
				if (Resources.barDivisor1 == 0) {
					Resources.barDivisor1++;
				}
			}
			if (Resources.chartFrame >= 12) {
				Settings.barY = 247;
				for (int i = 0; i < Resources.barHeight2; i++) {
					Settings.barY--;
					Resources.bar2.setPosition(Settings.bar2X, Settings.barY);
					panelLayers.paint(g, 0, 0);
				}
				Resources.barHeight2 = Resources.hitsRound2 * 146 / 16 / Resources.barDivisor2;
				Resources.barDivisor2--;
				if (Resources.barDivisor2 == 0) {
					Resources.barDivisor2++;
				}
			}
			if (Resources.chartFrame >= 14) {
				Settings.barY = 247;
				for (int i = 0; i < Resources.barHeight3; i++) {
					Settings.barY--;
					Resources.bar3.setPosition(Settings.bar3X, Settings.barY);
					panelLayers.paint(g, 0, 0);
				}
				Resources.barHeight3 = Resources.hitsRound3 * 146 / 16 / Resources.barDivisor3;
				Resources.barDivisor3--;
				if (Resources.barDivisor3 == 0) {
					Resources.barDivisor3++;
				}
			}
			// Holds the animation once chartFrame has passed 16.
			if (Resources.chartFrame > 16) {
				Resources.chartFrame--;
				redraw = false;
			}
			Resources.panel.setPosition(4, 34);
			Resources.animatedBanner.nextFrame();
			panelLayers.paint(g, 0, 0);
			Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			g.setFont(font);
			g.drawString(Resources.texts[25], 20, 260, Graphics.BASELINE | Graphics.LEFT);
			g.drawString(Resources.texts[26], 20, 95, Graphics.BASELINE | Graphics.LEFT);
			g.drawString("%", 160, 95, Graphics.BASELINE | Graphics.LEFT);
			g.drawString(Resources.texts[27], 100, 70, Graphics.BASELINE | Graphics.HCENTER);
			g.setColor(0xFFFFFF);
			g.drawString(Resources.texts[0], getWidth() - 40, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
			g.setColor(0xFF00A6);
			g.drawString(headerText, 62, 15, Graphics.BASELINE | Graphics.LEFT);
		}
		menujuego_handle(0);
	}

	/**
	 * High-score list of state 17. It reads all records and pairs each name with the total score
	 * at characters 7–9 of its data record. It then sorts by score from highest to lowest and
	 * draws the rows 25 px apart.
	 */
	private void puntajes_play() {
		if (redraw) {
			int m = 100;
			overlayLayers.remove(Resources.animatedBanner);
			overlayLayers.paint(g, 0, 0);
			panelLayers.remove(Resources.selector);
			panelLayers.remove(Resources.backButton);
			panelLayers.remove(Resources.chartMarker);
			panelLayers.remove(Resources.bar1);
			panelLayers.remove(Resources.bar2);
			panelLayers.remove(Resources.bar3);
			Resources.panel.setPosition(4, 34);
			Resources.animatedBanner.setPosition(0, 3);
			panelLayers.paint(g, 0, 0);
			String[] data = records.loadAll();
			// At least 10 slots, or one per record pair when there are more.
			int[] scores = new int[Math.max(10, records.recordIndex / 2)];
			String[] names = new String[scores.length];
			int playerCount = 0;
			g.setColor(0x10D0D2);
			// Same order detection as in ranking_play.
			if (data[0].endsWith(Resources.nameSuffixes[1])) {
				reversedOrder = false;
			} else if (data[0].endsWith(Resources.nameSuffixes[0])) {
				reversedOrder = false;
			} else if (data[1].endsWith(Resources.nameSuffixes[1]) || data[1].endsWith(Resources.nameSuffixes[0])) {
				reversedOrder = true;
			}
			if (!reversedOrder) {
				for (int i = 0; i < records.recordIndex; i += 2) {
					// Nombre
					if (data[i].endsWith(Resources.nameSuffixes[1])) {
						names[playerCount] = data[i].substring(0, data[i].length() - Resources.nameSuffixes[1].length());
					} else {
						names[playerCount] = data[i].substring(0, data[i].length() - Resources.nameSuffixes[0].length());
					}
					// Puntaje
					scores[playerCount] = Integer.parseInt(data[i + 1].substring(7, 10));
					playerCount++;
				}
			} else {
				for (int i = records.recordIndex - 1; i >= 0; i -= 2) {
					// Nombre
					if (data[i].endsWith(Resources.nameSuffixes[1])) {
						names[playerCount] = data[i].substring(0, data[i].length() - Resources.nameSuffixes[1].length());
					} else {
						names[playerCount] = data[i].substring(0, data[i].length() - Resources.nameSuffixes[0].length());
					}
					// Puntaje
					scores[playerCount] = Integer.parseInt(data[i - 1].substring(7, 10));
					playerCount++;
				}
			}
			// Ordena
			for (int i = 0; i < playerCount - 1; i++) {
				// Exchange sort: each pass brings the highest remaining score to position i,
				// moving the names along with the scores. Equal scores are not swapped.
				for (int j = i + 1; j < playerCount; j++) {
					if (scores[i] < scores[j]) {
						int score = scores[i];
						scores[i] = scores[j];
						String name = names[i];
						names[i] = names[j];
						names[j] = name;
						scores[j] = score;
					}
				}
			}
			// Muestra nombre y numero de puntaje
			for (int i = 0; i < playerCount; i++) {
				g.drawString(names[i], 30, m, Graphics.BASELINE | Graphics.LEFT);
				String score = String.valueOf(scores[i]);
				g.drawString(score, 120, m, Graphics.BASELINE | Graphics.LEFT);
				m += 25;
			}
			g.setColor(0xFFFFFF);
			g.drawString(Resources.texts[0], getWidth() - 40, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
			g.setColor(0xFFFF00);
			g.drawString(Resources.texts[28], 100, 70, Graphics.BASELINE | Graphics.HCENTER);
			g.setColor(0xFF00A6);
			g.drawString(headerText, 62, 15, Graphics.BASELINE | Graphics.LEFT);
			redraw = false;
		}
		menujuego_handle(0);
	}

	/**
	 * Score screen of state 13 after each answer, drawn once per redraw. It shows the points of
	 * the last answer and the total. When questionNumber passes maxQuestions it ends the level and
	 * clears the used-question lists. With more than 8 right answers it marks the level passed,
	 * stores the level's first score and saves the record. select() then reads roundOver and
	 * passed.
	 */
	private void fin2_play() {
		if (redraw) {
			String[] paragraph = new String[5];
			int newRecord = 0;
			int lineY = 210;
			overlayLayers.remove(Resources.levelIcon);
			gameLayers.remove(Resources.correctImage);
			gameLayers.remove(Resources.wrongImage);
			gameLayers.remove(Resources.titleImage);
			gameLayers.remove(Resources.menuHeader);
			gameLayers.remove(Resources.imageFrame);
			gameLayers.remove(Resources.topicImage);
			Resources.animatedBanner.setPosition(0, 125);
			gameLayers.append(Resources.questionPanel);
			Resources.questionPanel.setPosition(4, 20);
			gameLayers.append(Resources.textPanel);
			Resources.textPanel.setPosition(4, 155);
			gameLayers.append(Resources.okButton);
			Resources.okButton.setPosition(getWidth() - 90, getHeight() - 30);
			gameLayers.paint(g, 0, 0);
			paragraph[0] = Resources.texts[32];
			// Tras diez preguntas se cierra la ronda
			if (Resources.questionNumber > Resources.maxQuestions) {
				roundOver = true;
				passed = false;
				Resources.questionNumber = 1;
				Resources.usedCount1 = 0;
				Resources.usedCount2 = 0;
				Resources.usedCount3 = 0;
				// The six used ids of each round are cleared here.
				for (byte i = 0; i < 6; i++) {
					Resources.usedQuestions2[i] = -1;
					Resources.usedQuestions1[i] = -1;
					Resources.usedQuestions3[i] = -1;
				}
				// A pass needs at least 9 right answers.
				if (Resources.correctAnswers > 8) {
					passed = true;
					switch (Resources.level) {
					case 1:
						// A level score is stored only the first time the level is passed. Later
						// passes set newRecord to 0 and save nothing.
						if (Resources.levelScore1 > 0) {
							newRecord = 0;
						} else {
							newRecord = 1;
							Resources.levelScore1 = Resources.score;
						}
						resultTopic = 56;
						break;
					case 2:
						if (Resources.levelScore2 > 0) {
							newRecord = 0;
						} else {
							newRecord = 1;
							// Level scores are differences of the running total. Example: a total
							// of 150 with levelScore1 at 60 stores 90 for level 2.
							Resources.levelScore2 = Resources.score - Resources.levelScore1;
						}
						resultTopic = 57;
						break;
					case 3:
						if (Resources.levelScore3 > 0) {
							newRecord = 0;
						} else {
							newRecord = 1;
							Resources.levelScore3 = Resources.score - Resources.levelScore2 - Resources.levelScore1;
						}
						resultTopic = 58;
						break;
					case 4:
						if (Resources.levelScore4 > 0) {
							newRecord = 0;
						} else {
							newRecord = 1;
							Resources.levelScore4 = Resources.score - Resources.levelScore3 - Resources.levelScore2 - Resources.levelScore1;
						}
						resultTopic = 59;
						break;
					default:
						break;
					}
					if (newRecord != 0) {
						levelUp = true;
						String hits1 = String.valueOf(Resources.hitsRound1);
						String hits2 = String.valueOf(Resources.hitsRound2);
						String hits3 = String.valueOf(Resources.hitsRound3);
						String scoreText = String.valueOf(Resources.score);
						// Pads the total for its three-digit field; for example, 42 becomes "042".
						if (Resources.score <= 99) {
							scoreText = "0" + scoreText;
						}
						if (Resources.score <= 9) {
							scoreText = "00" + scoreText;
						}
						// Hit counts use two digits; for example, 5 becomes "05".
						if (Resources.hitsRound1 <= 9) {
							hits1 = "0" + hits1;
						}
						if (Resources.hitsRound2 <= 9) {
							hits2 = "0" + hits2;
						}
						if (Resources.hitsRound3 <= 9) {
							hits3 = "0" + hits3;
						}
						// The saved level moves on to the next one, capped at 4.
						Resources.level++;
						if (Resources.level == 5) {
							Resources.level--;
						}
						String levelText = String.valueOf(Resources.level);
						String score1 = String.valueOf(Resources.levelScore1);
						String score2 = String.valueOf(Resources.levelScore2);
						String score3 = String.valueOf(Resources.levelScore3);
						String score4 = String.valueOf(Resources.levelScore4);
						// Level scores use three digits: 7 becomes "007" and 42 becomes "042".
						if (Resources.levelScore1 <= 9) {
							score1 = "00" + score1;
						} else if (Resources.levelScore1 <= 99) {
							score1 = "0" + score1;
						}
						if (Resources.levelScore2 <= 9) {
							score2 = "00" + score2;
						} else if (Resources.levelScore2 <= 99) {
							score2 = "0" + score2;
						}
						if (Resources.levelScore3 <= 9) {
							score3 = "00" + score3;
						} else if (Resources.levelScore3 <= 99) {
							score3 = "0" + score3;
						}
						if (Resources.levelScore4 <= 9) {
							score4 = "00" + score4;
						} else if (Resources.levelScore4 <= 99) {
							score4 = "0" + score4;
						}
						// Same field order that ranking_play reads: level, three hit counts,
						// total, then four level scores.
						Resources.selectedData = levelText + hits1 + hits2 + hits3 + scoreText + score1
								+ score2 + score3 + score4;
						// Writes the new data record in place of selectedRecord.
						saveRecords();
					}
				}
				Resources.correctAnswers = 0;
			}
			Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			g.setFont(font);
			g.setColor(0xFFFF00);
			String totalText = String.valueOf(Resources.score);
			g.drawString(Resources.texts[29], 10, 60, Graphics.BASELINE | Graphics.LEFT);
			g.setColor(0xFF00A6);
			g.drawString(Resources.texts[30], 10, 80, Graphics.BASELINE | Graphics.LEFT);
			String timeText = String.valueOf(timeLeft);
			// A right answer shows the base 5 points and the seconds left as a bonus, matching
			// select().
			if (answeredCorrectly) {
				g.setColor(0xFFFFFF);
				g.drawString("5", 180, 60, Graphics.BASELINE | Graphics.LEFT);
				g.setColor(0xFFFFFF);
				g.drawString(timeText, 180, 80, Graphics.BASELINE | Graphics.LEFT);
			} else {
				g.setColor(0xFFFFFF);
				// A timeout subtracts nothing, see `select`.
				g.drawString(correctAnswer == -12 ? "0" : "-5", 180, 60, Graphics.BASELINE | Graphics.LEFT);
				g.setColor(0xFFFFFF);
				g.drawString("0", 180, 80, Graphics.BASELINE | Graphics.LEFT);
			}
			g.setColor(0xFFFFFF);
			g.drawLine(170, 90, 200, 90);
			g.setColor(0x10D0D2);
			g.drawString(Resources.texts[31], 10, 105, Graphics.BASELINE | Graphics.LEFT);
			g.setColor(0xFFFFFF);
			g.drawString(totalText, 180, 105, Graphics.BASELINE | Graphics.LEFT);
			g.setColor(0xFFFFFF);
			g.drawString(Resources.texts[0], getWidth() - 40, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
			g.setColor(0xFFFF00);
			g.setFont(font);
			String[] lines = wrapText(paragraph, 25, 1);
			for (byte i = 0; i < lineCount; i++) {
				g.drawString(lines[i], 15, lineY, Graphics.BASELINE | Graphics.LEFT);
				lineY += 15;
			}
			redraw = false;
		}
		Resources.animatedBanner.nextFrame();
		overlayLayers.paint(g, 0, 0);
		menujuego_handle(0);
	}

	/**
	 * Shows whether the last answer was right, in state 12, with a picture and a message, drawn
	 * once per redraw. Confirming moves to state 13.
	 */
	private void fin_play() {
		if (redraw) {
			int m = 210;
			Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
			gameLayers.remove(Resources.imageFrame);
			gameLayers.remove(Resources.topicImage);
			gameLayers.remove(Resources.selector);
			gameLayers.remove(Resources.questionPanel);
			gameLayers.append(Resources.animatedBanner);
			Resources.animatedBanner.setPosition(0, 125);
			Resources.animatedBanner.nextFrame();
			// Se acabo el tiempo: cuenta como respuesta incorrecta
			if (correctAnswer == -12) {
				// A timeout reaches this point without passing through select(), so
				// answeredCorrectly is forced false here rather than left over from the previous
				// question.
				answeredCorrectly = false;
			}
			if (answeredCorrectly) {
				gameLayers.remove(Resources.wrongImage);
				gameLayers.append(Resources.correctImage);
				Resources.correctImage.setPosition(getWidth() / 2 - Resources.titleImage.getWidth() / 2, 0);
			} else {
				gameLayers.remove(Resources.correctImage);
				gameLayers.append(Resources.wrongImage);
				Resources.wrongImage.setPosition(getWidth() / 2 - Resources.titleImage.getWidth() / 2, 0);
			}
			gameLayers.append(Resources.textPanel);
			Resources.textPanel.setPosition(4, 155);
			gameLayers.append(Resources.okButton);
			Resources.okButton.setPosition(getWidth() - 90, getHeight() - 30);
			gameLayers.paint(g, 0, 0);
			g.setFont(font);
			g.setColor(0xFFFFFF);
			g.drawString(Resources.texts[0], getWidth() - 40, getHeight() - 15, Graphics.BASELINE | Graphics.HCENTER);
			g.setColor(0xFFFF00);
			g.setFont(font);
			if (answeredCorrectly) {
				String[] paragraph = new String[20];
				paragraph[0] = Resources.texts[35];
				// Both messages are wrapped at 23 characters. The right-answer message uses 15 px
				// line spacing; the other uses 20 px.
				String[] lines = wrapText(paragraph, 23, 1);
				for (byte i = 0; i < lineCount; i++) {
					g.drawString(lines[i], 10, m, Graphics.BASELINE | Graphics.LEFT);
					m += 15;
				}
			} else {
				String[] paragraph = new String[20];
				paragraph[0] = Resources.texts[36];
				String[] lines = wrapText(paragraph, 23, 1);
				for (byte i = 0; i < lineCount; i++) {
					g.drawString(lines[i], 25, m, Graphics.BASELINE | Graphics.LEFT);
					m += 20;
				}
			}
			redraw = false;
		}
		menujuego_handle(0);
	}

	// Elige una pregunta entre min y max que no haya salido en la ronda
	private static int randomQuestion(int min, int max) {
		Random random = new Random();
		int id;
		// nextInt() % (max + 1) lies between -max and max, so the loop keeps drawing until the
		// value is at least min. Example: for min 6 and max 10, only 6 to 10 are kept.
		while ((id = random.nextInt() % (max + 1)) < min) {
		}
		switch (Resources.round) {
		case 1:
			for (byte i = 0; i < 6; i++) {
				// A repeat of any of the round's six stored ids draws again and restarts the scan
				// with i = -1, so the result differs from all of them. The new id is then stored
				// in the round's next free slot.
				if (id == Resources.usedQuestions1[i]) {
					while ((id = random.nextInt() % (max + 1)) < min) {
					}
					i = -1;
				}
			}
			Resources.usedQuestions1[Resources.usedCount1] = id;
			Resources.usedCount1++;
			break;
		case 2:
			for (byte i = 0; i < 6; i++) {
				if (id == Resources.usedQuestions2[i]) {
					while ((id = random.nextInt() % (max + 1)) < min) {
					}
					i = -1;
				}
			}
			Resources.usedQuestions2[Resources.usedCount2] = id;
			Resources.usedCount2++;
			break;
		case 3:
			for (byte i = 0; i < 6; i++) {
				if (id == Resources.usedQuestions3[i]) {
					while ((id = random.nextInt() % (max + 1)) < min) {
					}
					i = -1;
				}
			}
			Resources.usedQuestions3[Resources.usedCount3] = id;
			Resources.usedCount3++;
			break;
		default:
			break;
		}
		return id;
	}

	/**
	 * Suffix choice after a name is accepted. UP and DOWN move between the two suffixes. The left
	 * soft key appends the chosen suffix, adds the name record and then a new data record (level 1
	 * with zero hits and scores), and returns to the players menu. The right soft key returns
	 * without saving.
	 */
	private void sufijo_handle(int lastIndex) {
		getKeyStates();
		int action = 0;
		try {
			action = getGameAction(tecla);
		} catch (Exception e) {
		}
		if (isSoftLeft(tecla, action)) {
			records.loadAll();
			// New players are added only while 10 or fewer records exist.
			if (records.recordIndex <= 10) {
				if (selection == 0) {
					Resources.nameInput = Resources.nameInput + Resources.nameSuffixes[0];
				} else {
					Resources.nameInput = Resources.nameInput + Resources.nameSuffixes[1];
				}
				records.addRecord(Resources.nameInput);
				records.addRecord("1000000000000000000000");
			} else {
				g.drawString(Resources.texts[6], 20, 50, Graphics.BASELINE | Graphics.LEFT);
			}
			estado = 4;
			tecla = -586;
		} else if (isSoftRight(tecla, action)) {
			estado = 4;
			tecla = -586;
		} else {
			switch (action) {
			case UP:
				selection--;
				if (selection == -1) {
					selection = lastIndex;
				}
				break;
			case DOWN:
				selection++;
				if (selection == lastIndex + 1) {
					selection = 0;
				}
				break;
			default:
				break;
			}
		}
		// Short sleep, as this handler also runs every frame.
		tecla = -5534;
		try {
			Thread.sleep(20L);
		} catch (InterruptedException e) {
		}
	}

	// Escritura del nombre con el teclado numerico
	private void nameKeys(int keyCode, boolean fullKeypad) {
		// Multi-tap name entry. The left soft key accepts the name if that is allowed: an empty
		// name stays in editing, and a name that matches the end of a stored name sets nameTaken.
		// Digits 2–9 type letters from Resources.keyChars. Without a full keypad, 0 deletes and 1
		// is ignored. Any other key returns early and leaves nameInput unchanged.
		int keyIndex = -1;
		getKeyStates();
		int action = 0;
		try {
			action = getGameAction(tecla);
		} catch (Exception e) {
		}
		if (isSoftLeft(tecla, action)) {
			if (Resources.actionEnabled) {
				String[] data = records.loadAll();
				editingName = false;
				if (Resources.nameInput.equals("")) {
					editingName = true;
				} else if (records.recordIndex > Resources.minRecords) {
					// Comprueba si el nombre ya existe
					for (int i = records.recordIndex - 1; i >= 0; i -= 2) {
						// Each pair is checked whichever record holds the name: the record at i if
						// it ends with a suffix, otherwise the one before it.
						if (data[i].endsWith(Resources.nameSuffixes[1])) {
							if (data[i].substring(0, data[i].length() - Resources.nameSuffixes[1].length()).endsWith(Resources.nameInput)) {
								editingName = true;
								nameTaken = true;
							}
						} else if (data[i].endsWith(Resources.nameSuffixes[0])) {
							if (data[i].substring(0, data[i].length() - Resources.nameSuffixes[0].length()).endsWith(Resources.nameInput)) {
								editingName = true;
								nameTaken = true;
							}
						} else if (data[i - 1].endsWith(Resources.nameSuffixes[1])) {
							if (data[i - 1].substring(0, data[i - 1].length() - Resources.nameSuffixes[1].length()).endsWith(Resources.nameInput)) {
								editingName = true;
								nameTaken = true;
							}
						} else if (data[i - 1].endsWith(Resources.nameSuffixes[0])
								&& data[i - 1].substring(0, data[i - 1].length() - Resources.nameSuffixes[0].length()).endsWith(Resources.nameInput)) {
							editingName = true;
							nameTaken = true;
						}
					}
				}
				selection = 0;
			} else {
				estado = 4;
			}
			tecla = -586;
		} else if (isSoftRight(tecla, action)) {
			selection = 1;
			estado = 4;
			tecla = -586;
		}
		switch (keyCode) {
		case KEY_NUM0:
			if (fullKeypad) {
				keyIndex = 0;
				break;
			}
			// Sin teclado completo el 0 borra
			if (Resources.cursorPosition != -1) {
				// Delete moves the cursor back and cuts the buffer after it. lastKey 0 makes the
				// next digit start a new letter.
				Resources.cursorPosition--;
				Resources.nameBuffer.setLength(Resources.cursorPosition + 1);
				Resources.keyCharIndex = 0;
				Resources.lastKey = 0;
			}
			break;
		case KEY_NUM1:
			if (fullKeypad) {
				keyIndex = 1;
			}
			break;
		case KEY_NUM2:
			keyIndex = 2;
			break;
		case KEY_NUM3:
			keyIndex = 3;
			break;
		case KEY_NUM4:
			keyIndex = 4;
			break;
		case KEY_NUM5:
			keyIndex = 5;
			break;
		case KEY_NUM6:
			keyIndex = 6;
			break;
		case KEY_NUM7:
			keyIndex = 7;
			break;
		case KEY_NUM8:
			keyIndex = 8;
			break;
		case KEY_NUM9:
			keyIndex = 9;
			break;
		default:
			return;
		}
		if (keyIndex != -1) {
			// La misma tecla antes de 1,5 s cambia la letra actual
			if (keyIndex == Resources.lastKey && System.currentTimeMillis() - Resources.lastKeyTime <= 1500L) {
				// Example: pressing 2 twice within 1.5 s writes keyChars[2][0] and then replaces
				// it with keyChars[2][1]. Without a full keypad, the last character in each key's
				// list is skipped.
				Resources.keyCharIndex++;
				int length = Resources.keyChars[Resources.lastKey].length;
				if (!fullKeypad) {
					length--;
				}
				if (Resources.keyCharIndex == length) {
					Resources.keyCharIndex = 0;
				}
			} else {
				// A new letter moves the cursor. At maxNameLength the cursor stays on the last
				// position, so new letters overwrite it.
				Resources.cursorPosition++;
				if (Resources.cursorPosition == Resources.maxNameLength) {
					Resources.cursorPosition--;
				} else if (Resources.nameBuffer.length() < Resources.cursorPosition + 1) {
					Resources.nameBuffer.setLength(Resources.cursorPosition + 1);
				}
				Resources.lastKey = (byte) keyIndex;
				Resources.keyCharIndex = 0;
			}
			Resources.nameBuffer.setCharAt(Resources.cursorPosition, Resources.keyChars[Resources.lastKey][Resources.keyCharIndex]);
			Resources.lastKeyTime = System.currentTimeMillis();
		}
		// nameInput mirrors the buffer for drawing and for the name checks.
		Resources.nameInput = Resources.nameBuffer.toString();
		tecla = -5281;
		try {
			Thread.sleep(30L);
		} catch (InterruptedException e) {
		}
	}

	// Vuelve a grabar todos los registros con los datos del seleccionado
	private void saveRecords() {
		// Loads every record, deletes them all and adds them back in index order, putting
		// Resources.selectedData in place of the record at selectedRecord. With reversedOrder set,
		// they are added from the last index down.
		String[] data = records.loadAll();
		int count = records.recordIndex;
		records.deleteAll();
		if (reversedOrder) {
			for (int i = count - 1; i >= 0; i--) {
				if (i == Resources.selectedRecord) {
					records.addRecord(Resources.selectedData);
				} else {
					records.addRecord(data[i]);
				}
			}
			return;
		}
		for (int i = 0; i < count; i++) {
			if (i == Resources.selectedRecord) {
				records.addRecord(Resources.selectedData);
			} else {
				records.addRecord(data[i]);
			}
		}
	}

	// Parte los textos en lineas de la anchura dada; deja el total en lineCount
	private static String[] wrapText(String[] paragraphs, int width, int count) {
		// Cuts each paragraph into lines of exactly width characters. When a cut falls inside a
		// word, the line ends at its last space and is padded to width; the next line starts at
		// that space, and the padding raises the line total. Leading spaces are dropped, and
		// whatever remains after the last cut becomes the final line. Example: width 10 and "aaaa
		// bbbbbb cc" give "aaaa" plus padding, "bbbbbb" plus padding, and " cc". A paragraph
		// shorter than width becomes a single line.
		String[] lines = new String[100];
		int line = 0;
		for (byte p = 0; p < count; p++) {
			int padding = 0;
			int start = 0;
			int end = width;
			int lineTotal = paragraphs[p].length() / width;
			for (byte k = 0; k < lineTotal; k++) {
				lines[line] = paragraphs[p].substring(start, end);
				if (lines[line].charAt(width - 1) != ' ') {
					for (int pos = width - 1; pos > 0; pos--) {
						if (lines[line].charAt(pos) == ' ') {
							lines[line] = lines[line].substring(0, pos);
							for (byte s = 0; s < width - pos; s++) {
								lines[line] = lines[line] + " ";
							}
							start = pos + start;
							end = start + width;
							padding += width - pos;
							lineTotal = (paragraphs[p].length() + padding) / width;
							break;
						}
					}
				} else {
					start = end;
					end += width;
				}
				int pos;
				for (pos = 0; lines[line].charAt(pos) == ' '; pos++) {
				}
				lines[line] = lines[line].substring(pos, width);
				line++;
			}
			lines[line] = paragraphs[p].substring(end - width, paragraphs[p].length());
			line++;
		}
		// lineCount is static and shared, so callers must read it before the next wrapText call.
		lineCount = line;
		return lines;
	}

	/**
	 * Draws the current content text in the box below the panel on every frame. Each loaded line
	 * is a paragraph wrapped at 25 characters, and lineCount becomes the last line index. Five
	 * lines fit; longer text shows five lines from scrollOffset, reads UP and DOWN, and moves the
	 * scroll thumb.
	 */
	private void drawContentText() {
		Font font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
		g.setFont(font);
		String[] lines = wrapText(Resources.contentTexts, 25, textCount);
		// Turns the count into the last index, so lineCount > 4 means more than five lines.
		lineCount--;
		// Clearing first is needed because this runs outside the redraw block and would otherwise
		// draw over the previous frame's text.
		clearTextArea();
		int m = 203;
		g.setColor(0x7B007A);
		if (lineCount > 4) {
			for (int i = scrollOffset; i < 5 + scrollOffset; i++) {
				g.drawString(lines[i], 10, m, Graphics.BASELINE | Graphics.LEFT);
				m += 15;
			}
			scrollKeys();
			scrollThumbY = scrollThumbPosition(lineCount, scrollOffset);
			return;
		}
		for (int i = 0; i <= lineCount; i++) {
			g.drawString(lines[i], 10, m, Graphics.BASELINE | Graphics.LEFT);
			m += 15;
		}
	}

	private static int scrollThumbPosition(int lines, int offset) {
		// Maps the first visible line to a thumb y starting at 183. Example: 20 lines at offset 5
		// give 183 + (10 * 100 / 20) * 70 / 100 = 218. Totals under 12 count one more line.
		if (lines < 12) {
			lines++;
		}
		if (offset == 0) {
			return 183;
		}
		return 183 + ((offset + 5) * 100 / lines) * 70 / 100;
	}

	private void clearTextArea() {
		// Grey box behind the content text, 205 by 85 px at (10, 190).
		g.setColor(0xAAAAAA);
		g.fillRect(10, 190, 205, 85);
	}

	public final void keyPressed(int keyCode) {
		// Called on the event thread. Only the last code is kept, and the game thread reads it on
		// its next frame.
		tecla = keyCode;
	}

	/**
	 * Left soft key test. Each accepted raw key code is paired with the game action it must arrive
	 * with, so the same code with another action does not count.
	 */
	private static boolean isSoftLeft(int key, int gameAction) {
		if (gameAction == 0 && key == -22 || (gameAction == Integer.MIN_VALUE || gameAction == 0) && key == -7
				|| (gameAction == FIRE || gameAction == 0) && key == -4 || gameAction == 0 && key == 57346
				|| gameAction == FIRE && key == -7 || gameAction == 0 && key == 22 || gameAction == 0 && key == -203) {
			return true;
		}
		return false;
	}

	/**
	 * Same test for the right soft key.
	 */
	private static boolean isSoftRight(int key, int gameAction) {
		if (gameAction == 0 && key == -21 || (gameAction == Integer.MIN_VALUE || gameAction == 0) && key == -6
				|| (gameAction == FIRE || gameAction == 0) && key == -1 || gameAction == 0 && key == 57345
				|| gameAction == FIRE && key == -6 || gameAction == 0 && key == 21 || gameAction == 0 && key == -202) {
			return true;
		}
		return false;
	}

	private void scrollKeys() {
		int keyStates = getKeyStates();
		// On UP at offset 0, the increment and decrement cancel out; otherwise the offset goes up
		// one line. DOWN stops at lineCount - 4, where the last of the five lines is the final
		// one. Example: lineCount 9 (ten lines) allows offsets 0 to 5.
		if ((keyStates & UP_PRESSED) != 0) {
			if (scrollOffset + 5 < 6) {
				scrollOffset++;
			}
			scrollOffset--;
		} else if ((keyStates & DOWN_PRESSED) != 0 && scrollOffset <= lineCount - 5) {
			scrollOffset++;
		}
		try {
			Thread.sleep(1L);
		} catch (InterruptedException e) {
		}
	}

	// Carga las lineas del fichero /Restexto<carpeta>/subtema<tema>.txt
	private String[] loadTexts() {
		// Reads /Restexto<textFolder>/subtema<topic>.txt into at most 100 lines and sets
		// textCount. Lines are taken from reader index 2 until getLine returns null. State 5
		// passes 5 instead of 45 as the reader's last argument, and topic 16 and folder 8 use
		// other reader settings. With loadTitle set in state 5, the first line becomes headerText,
		// is replaced by a blank entry, and the flag is cleared. On an IOException the lines read
		// so far are returned.
		String[] lines = new String[100];
		try {
			InputStream in = getClass().getResourceAsStream(
					"/Restexto" + textFolder + "/subtema" + topic + ".txt");
			textCount = 0;
			int line = 2;
			int maxLines = 45;
			if (estado == 5) {
				maxLines = 5;
			}
			if (topic == 16) {
				reader.load(in, null, 1000, 20);
			} else if (textFolder == 8) {
				reader.load(null, in, 1000, 100);
			} else {
				reader.load(null, in, 10000, maxLines);
			}
			while (reader.getLine(line) != null) {
				lines[textCount] = reader.getLine(line);
				if (loadTitle && estado == 5) {
					headerText = reader.getLine(line);
					lines[textCount] = " ";
					loadTitle = false;
				}
				line++;
				textCount++;
			}
			in.close();
		} catch (IOException e) {
		}
		return lines;
	}

	private void loadTopicImage() {
		// If the picture fails to load, the previous one stays in Resources.topicImage.
		try {
			Resources.topicImage = new ImageSprite("/imagen" + imageNumber + ".png", 0);
		} catch (Exception e) {
		}
	}

	private void playMusic() {
		// Releases the previous player before a new one is made.
		try {
			// Before the first call, player is null. That exception is caught, as are failures to
			// create or start the new player, which leave the game silent.
			player.close();
		} catch (Exception e) {
		}
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream("/Res_sonido/Sonido" + sonido + ".MID"), "audio/midi");
			player.start();
		} catch (Exception e) {
		}
	}

	private void drawWrapped(String text, int y, int x, int width, boolean leftAligned) {
		int m = y;
		String[] paragraph = new String[20];
		paragraph[0] = text;
		String[] lines = wrapText(paragraph, width, 1);
		for (byte i = 0; i < lineCount; i++) {
			if (leftAligned) {
				g.drawString(lines[i].trim(), x, m, Graphics.BASELINE | Graphics.LEFT);
			} else {
				g.drawString(lines[i].trim(), x, m, Graphics.BASELINE | Graphics.HCENTER);
			}
			m += 15;
		}
	}

	// Posicion de cada imagen de tema
	private void setImagePosition() {
		// Picture numbers not listed keep the previous position.
		switch (imageNumber) {
		case 10:
			Settings.imageX = 70;
			Settings.imageY = 30;
			break;
		case 11:
			Settings.imageX = 80;
			Settings.imageY = 30;
			break;
		case 12:
			Settings.imageX = 64;
			Settings.imageY = 59;
			break;
		case 20:
			Settings.imageX = 65;
			Settings.imageY = 44;
			break;
		case 21:
			Settings.imageX = 65;
			Settings.imageY = 44;
			break;
		case 22:
			Settings.imageX = 65;
			Settings.imageY = 44;
			break;
		case 23:
			Settings.imageX = 65;
			Settings.imageY = 44;
			break;
		case 24:
			Settings.imageX = 65;
			Settings.imageY = 64;
			break;
		case 25:
			Settings.imageX = 65;
			Settings.imageY = 44;
			break;
		case 26:
			Settings.imageX = 80;
			Settings.imageY = 40;
			break;
		case 27:
			Settings.imageX = 65;
			Settings.imageY = 44;
			break;
		case 28:
			Settings.imageX = 65;
			Settings.imageY = 44;
			break;
		case 29:
			Settings.imageX = 65;
			Settings.imageY = 44;
			break;
		case 30:
			Settings.imageX = 65;
			Settings.imageY = 44;
			break;
		case 31:
			Settings.imageX = 73;
			Settings.imageY = 31;
			break;
		case 32:
			Settings.imageX = 65;
			Settings.imageY = 44;
			break;
		case 33:
			Settings.imageX = 65;
			Settings.imageY = 31;
			break;
		case 34:
			Settings.imageX = 85;
			Settings.imageY = 44;
			break;
		case 35:
			Settings.imageX = 65;
			Settings.imageY = 44;
			break;
		case 36:
			Settings.imageX = 85;
			Settings.imageY = 40;
			break;
		case 37:
			Settings.imageX = 65;
			Settings.imageY = 31;
			break;
		case 39:
			Settings.imageX = 65;
			Settings.imageY = 31;
			break;
		case 40:
			Settings.imageX = 65;
			Settings.imageY = 31;
			break;
		case 41:
			Settings.imageX = 65;
			Settings.imageY = 44;
			break;
		case 42:
			Settings.imageX = 65;
			Settings.imageY = 44;
			break;
		case 43:
			Settings.imageX = 65;
			Settings.imageY = 44;
			break;
		case 44:
			Settings.imageX = 65;
			Settings.imageY = 54;
			break;
		case 50:
			Settings.imageX = 65;
			Settings.imageY = 31;
			break;
		case 51:
			Settings.imageX = 65;
			Settings.imageY = 31;
			break;
		case 52:
			Settings.imageX = 65;
			Settings.imageY = 31;
			break;
		case 53:
			Settings.imageX = 65;
			Settings.imageY = 31;
			break;
		case 54:
			Settings.imageX = 65;
			Settings.imageY = 31;
			break;
		case 55:
			Settings.imageX = 65;
			Settings.imageY = 31;
			break;
		case 60:
			Settings.imageX = 65;
			Settings.imageY = 31;
			break;
		case 61:
			Settings.imageX = 100;
			Settings.imageY = 31;
			break;
		case 62:
			Settings.imageX = 65;
			Settings.imageY = 62;
			break;
		case 70:
			Settings.imageX = 65;
			Settings.imageY = 44;
			break;
		case 71:
			Settings.imageX = 65;
			Settings.imageY = 28;
			break;
		case 80:
			Settings.imageX = 65;
			Settings.imageY = 31;
			break;
		case 81:
			Settings.imageX = 65;
			Settings.imageY = 31;
			break;
		case 82:
			Settings.imageX = 65;
			Settings.imageY = 31;
			break;
		case 83:
			Settings.imageX = 65;
			Settings.imageY = 36;
			break;
		default:
			return;
		}
	}
}
