/**
 * Keeps the program's shared state in public static fields: image sprites, text tables, the topic
 * number of each screen's text file, the keypad character table with its text-entry state, quiz
 * counters and scores, and chart animation values. Every part of the program reads and writes this
 * one copy, and no instance is needed. The initializers run once, in the order written, the first
 * time the class is used. That order is why maxIndex, attemptCount and previousKey can take their
 * values from fields declared above them.
 */
public final class Resources {
		  /**
		   * All thirty sprites are built while the class initializes, so the first use of any
		   * Resources field constructs every one of them. Only levelIcon and animatedBanner pass a
		   * second argument other than 0.
		   */
		  public static ImageSprite background           = new ImageSprite("/240X320.png", 0);
		  public static ImageSprite splashImage          = new ImageSprite("/caratula_240.png", 0);
		  public static ImageSprite menuHeader           = new ImageSprite("/menu_fondo.png", 0);
		  public static ImageSprite menuItemSelected     = new ImageSprite("/Boton_menu_encendido.png", 0);
		  public static ImageSprite menuItem             = new ImageSprite("/Boton_menu_apagado.png", 0);
		  public static ImageSprite backButton           = new ImageSprite("/Boton_izq_apagado.png", 0);
		  public static ImageSprite okButton             = new ImageSprite("/Boton_Der_apagado.png", 0);
		  public static ImageSprite menuCursor           = new ImageSprite("/flecha_selector.png", 0);
		  public static ImageSprite titleImage           = new ImageSprite("/pamela_menu_general.png", 0);
		  public static ImageSprite levelIcon            = new ImageSprite("/icono-nivel-usuario.png", 1);
		  public static ImageSprite chartBackground      = new ImageSprite("/Regilla_coord_49x101.png", 0);
		  public static ImageSprite panel                = new ImageSprite("/panel_03.png", 0);
		  public static ImageSprite scrollTrack          = new ImageSprite("/barra-scroll-coord_225x181.png", 0); // Barra de scroll
		  public static ImageSprite questionPanel        = new ImageSprite("/panel_01_coord_4x20.png", 0);
		  public static ImageSprite textPanel            = new ImageSprite("/panel_01_coord_4x201.png", 0);
		  public static ImageSprite scrollThumb          = new ImageSprite("/scroll-slider.png", 0);  // cuadrado o slider de la barra de scroll
		  public static ImageSprite logoImage            = new ImageSprite("/pamela_a_pie.png", 0);
		  public static ImageSprite selector             = new ImageSprite("/flecha_selector_opciones.png", 0);
		  public static ImageSprite imageFrame           = new ImageSprite("/imagenes_fondo_coord-63x28.png", 0);
		  public static ImageSprite topicImage           = new ImageSprite("/imagen2.png", 0);
		  public static ImageSprite animatedBanner       = new ImageSprite("/pamela_icono.png", 2);
		  public static ImageSprite correctImage         = new ImageSprite("/pamela_OK.png", 0); //Imagen OK
		  public static ImageSprite wrongImage           = new ImageSprite("/pamela_fallo.png", 0);  //Imagen Incorrecto
		  public static ImageSprite chartMarker          = new ImageSprite("/punto_marcador_prueba.png", 0);// Imagen marcador punto
		  public static ImageSprite bar1                 = new ImageSprite("/Barra_01.png", 0);
		  public static ImageSprite bar2                 = new ImageSprite("/Barra_02.png", 0);
		  public static ImageSprite bar3                 = new ImageSprite("/Barra_03.png", 0);
		  public static ImageSprite nextArrow            = new ImageSprite("/flecha_Der.png", 0);// Imagen flecha a la derecha
		  public static ImageSprite prevArrow            = new ImageSprite("/flecha_Izq.png", 0);// Imagen flecha a la izquierda
		  public static ImageSprite warningPanel         = new ImageSprite("/panel_mensage.png", 0); // Panel de mensajes

		  /**
		   * Ten slots, all null until filled. maxIndex below is computed from this length of 10.
		   */
		  public static String[] menuTexts        = new String[10];
		  /**
		   * Five option labels and two yes/no labels, with every slot null until something fills
		   * it.
		   */
		  public static String[] optionLabels    = new String[5];
		  public static String[] yesNoLabels     = new String[2];
		  public static String[] contentTexts   = new String[36];
		  /**
		   * These three have no initializer, so they stay null until some code assigns an array.
		   */
		  public static String[] texts;
		  public static String[] topicTexts;
		  public static String[] nameSuffixes;
		  
		  
		  // Numero del fichero de textos de cada pantalla
		  
		  public static byte mainMenuTopic = 20;
		  /**
		   * The fifteen numbers in this group are all different and run from 15 to 29 with no gap,
		   * so no two of these fields name the same text file.
		   */
		  public static byte gameMenuTopic = 21;
		  public static byte studyIntroTopic = 26;
		  public static byte topicsIntroTopic = 25;
		  public static byte areaListTopic = 24;
		  public static byte playersMenuTopic = 22;
		  public static byte nameSuffixTopic = 23;
		  public static byte sharedTextsTopic = 27;
		  public static byte testMenuTopic = 28;
		  public static byte statsMenuTopic = 29;
		  public static byte soundMenuTopic = 19;
		  public static byte infoMenuTopic = 18;
		  public static byte helpTopic = 17;
		  public static byte aboutTopic = 16;
		  public static byte levelMenuTopic = 15;

		  
		  public static int selectedRecord = 0;
		  public static String selectedData;
		  /**
		   * Fixed when the class loads: 10 menu labels plus 1 gives 11. It does not follow later
		   * changes to menuTexts.
		   */
		  public static int maxIndex       = menuTexts.length + 1;

		  // Contiene la tabla de caracteres relacionados con las teclas del celular
		        public static final char[][] keyChars = {
		                          { '0' },
		                          { '1' },
		           { 'A', 'B', 'C', '2' },
		           { 'D', 'E', 'F', '3' },
		           { 'G', 'H', 'I', '4' },
		           { 'J', 'K', 'L', '5' },
		      { 'M', 'N', 'O', '\u00D1', '6' },
		 { 'P', 'Q', 'R', 'S', '7' },
		           { 'T', 'U', 'V', '8' },
		 { 'W', 'X', 'Y', 'Z', '9' }
		  };
		        
		  public static String  space            = " ";
		  /**
		   * Fixed at 100 slots, all null at start. An array's length cannot change, so holding
		   * more entries needs a new array.
		   */
		  public static String[] history          = new String[100];
		  public static byte     lastKey          = -1;
		  /**
		   * Both take lastKey's starting value of -1. -1 is not a row index in keyChars.
		   */
		  public static byte     previousKey      = lastKey;
		  public static byte     pendingKey       = lastKey;
		  public static long     timeoutMillis    = 10;
		  public static long     lastKeyTime      = 0;
		  public static byte     speed            = 6;
		  /**
		   * Starts holding one space, so its length is 1 rather than 0. maxNameLength below is 10,
		   * and cursorPosition starts at -1, one before the first index.
		   */
		  public static StringBuffer  nameBuffer       = new StringBuffer(" ");
		  public static int      maxNameLength    = 10;
		  public static int      cursorPosition   = -1;
		  /**
		   * Position within one row of keyChars. Every row that has letters ends with its digit,
		   * so on row 7 the indexes 0 to 4 give P, Q, R, S and 7. Rows 0 and 1 hold only their
		   * digit, so 0 is the only index that exists there.
		   */
		  public static int      keyCharIndex     = 0;
		  public static int      correctAnswers   = 0;
		  public static int      wrongCount       = 0;
		  /**
		   * Worked out once at class load as 0 + 0 = 0. Later changes to correctAnswers or
		   * wrongCount do not update it.
		   */
		  public static int      attemptCount     = correctAnswers + wrongCount;
		  public static int      elapsedTime      = 0;
		  public static int      levelIndex       = 0;
		  public static int      questionIndex    = 0;
		  public static int      hintCount        = 0;
		  public static String   nameInput        = "" ;
		  public static int      level            = 1;
		  // Rounds 1 to 3 pick the question file, so the count starts at 1
		  public static int      round            = 1;
		  /**
		   * Progress counters such as level, round and questionNumber start at 1, while score and
		   * the hit counters below start at 0.
		   */
		  public static int      questionNumber   = 1;
		  public static int      score            = 0;
		  /**
		   * There are three hit counters, as many as the entries of roundAxisLabels, and four
		   * level scores, as many as the entries of levelAxisLabels.
		   */
		  public static int      hitsRound1       = 0;
		  public static int      hitsRound2       = 0;
		  public static int      hitsRound3       = 0;
		  public static int      levelScore1      = 0;
		  public static int      levelScore2      = 0;
		  public static int      levelScore3      = 0;
		  public static int      levelScore4      = 0;
		  public static int      playerStage      = 1;
		  public static int      playerTurn       = 1;
		  public static int      minScore         = 0;
		  public static int      maxScore         = 0;
		  // A new player is refused from 10 records on: five players of two records
		  public static int      maxRecords       = 8;
		  public static int      minRecords       = 0;
		  /**
		   * Each array has six slots set to -1, a value outside any array index range. Each has
		   * its own counter below, starting at 0.
		   */
		  public static int[]    usedQuestions1   = {-1,-1,-1,-1,-1,-1};
		  public static int[]    usedQuestions2   = {-1,-1,-1,-1,-1,-1};
		  public static int[]    usedQuestions3   = {-1,-1,-1,-1,-1,-1};
		  public static int      usedCount1       = 0;
		  public static int      usedCount2       = 0;
		  public static int      usedCount3       = 0;
		  public static int      scrollX          = 0;
		  public static int      scrollY          = 0;
		  public static int      cursorX          = 0;
		  public static int      cursorY          = 0;
		  public static boolean  soundEnabled     = true;
		  public static boolean  actionEnabled    = false;
		  public static int      difficulty       = 2;
		  public static int      gameMode         = 2;
		  public static int      category         = 2;
		  public static int      pageIndex        = 0;
		  public static int      pageCount        = 0;
		  /**
		   * maxAnswers is 6, the same as the slot count of each usedQuestions array.
		   */
		  public static int      maxAnswers       = 6;
		  public static int      maxQuestions     = 10;
		  public static int      pendingActions   = 0;
		  public static int      retryCount       = 0;
		  public static int      lastAction       = 0;
		  // Animacion de las graficas
		  public static int      chartFrame       = 0;
		  public static int      chartStepA       = 0;
		  public static int      chartStepB       = 0;
		  public static int      chartStepC       = 0;
		  public static int      barHeight1       = 0;
		  public static int      barHeight2       = 0;
		  public static int      barHeight3       = 0;
		  // Starting at 3, the bars reach full height on the frame the chart freezes
		  public static int      barDivisor1      = 3;
		  public static int      barDivisor2      = 3;
		  public static int      barDivisor3      = 3;
	

	
	  /**
	   * Six labels from 0 to 100 in steps of 20, the percent axis of the round chart.
	   */
	  public static final String[] percentAxisLabels = {
			  					"0",   "20",  "40",  "60", "80", "100"  
		  };
	  	
	  
	  /**
	   * Six labels from 0 to 200 with a gap of 40 between them, so a value of 120 lines up with
	   * the fourth label, at index 3.
	   */
	  public static final String[] scoreAxisLabels = {
			  						"0",	   "40",  "80",  "120", "160", "200"
		  };
	  
	  /**
	   * Four labels, 1 to 4, as many as the four levelScore fields.
	   */
	  public static final String[] levelAxisLabels = {
			  						"1", "2", "3", "4"	    
	   };
	  		
	  
	  /**
	   * Three labels, as many as the round hit counters. Unlike the other axis arrays this field
	   * is not final, so the whole array can be replaced at run time.
	   */
	  public static String[] roundAxisLabels = new String[] {"Quest." ,"Concep.", "Post." };
	  	
}
