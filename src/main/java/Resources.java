public final class Resources {
		  /**
		   * Every image is loaded when this class is first used, so the first access to Resources
		   * pays the cost of loading all of them.
		   */
		  public static ImageSprite backgroundImage      = new ImageSprite("/240X320.png", 0);
		  public static ImageSprite splashImage          = new ImageSprite("/caratula_240.png", 0);
		  public static ImageSprite menuBackground       = new ImageSprite("/menu_fondo.png", 0);
		  public static ImageSprite menuButtonOn         = new ImageSprite("/Boton_menu_encendido.png", 0);
		  public static ImageSprite menuButtonOff        = new ImageSprite("/Boton_menu_apagado.png", 0);
		  public static ImageSprite leftButtonOff        = new ImageSprite("/Boton_izq_apagado.png", 0);
		  public static ImageSprite rightButtonOff       = new ImageSprite("/Boton_Der_apagado.png", 0);
		  public static ImageSprite selectorArrow        = new ImageSprite("/flecha_selector.png", 0);
		  public static ImageSprite menuCharacter        = new ImageSprite("/pamela_menu_general.png", 0);
		  public static ImageSprite userLevelIcon        = new ImageSprite("/icono-nivel-usuario.png", 1);
		  public static ImageSprite rulerImage           = new ImageSprite("/Regilla_coord_49x101.png", 0);
		  public static ImageSprite panel03Image         = new ImageSprite("/panel_03.png", 0);
		  public static ImageSprite scrollBarImage       = new ImageSprite("/barra-scroll-coord_225x181.png", 0); // Barra de scroll
		  public static ImageSprite panel01SmallImage    = new ImageSprite("/panel_01_coord_4x20.png", 0);
		  public static ImageSprite panel01LargeImage    = new ImageSprite("/panel_01_coord_4x201.png", 0);
		  public static ImageSprite scrollSlider         = new ImageSprite("/scroll-slider.png", 0);  // cuadrado o slider de la barra de scroll
		  public static ImageSprite characterAtFootImage = new ImageSprite("/pamela_a_pie.png", 0);
		  public static ImageSprite optionSelectorArrow  = new ImageSprite("/flecha_selector_opciones.png", 0);
		  public static ImageSprite backgroundTiles      = new ImageSprite("/imagenes_fondo_coord-63x28.png", 0);
		  public static ImageSprite image2               = new ImageSprite("/imagen2.png", 0);
		  public static ImageSprite pamelaIcon           = new ImageSprite("/pamela_icono.png", 2);
		  public static ImageSprite okImage              = new ImageSprite("/pamela_OK.png", 0); //Imagen OK
		  public static ImageSprite failImage            = new ImageSprite("/pamela_fallo.png", 0);  //Imagen Incorrecto
		  public static ImageSprite markerPointImage     = new ImageSprite("/punto_marcador_prueba.png", 0);// Imagen marcador punto
		  public static ImageSprite bar01Image           = new ImageSprite("/Barra_01.png", 0);
		  public static ImageSprite bar02Image           = new ImageSprite("/Barra_02.png", 0);
		  public static ImageSprite bar03Image           = new ImageSprite("/Barra_03.png", 0);
		  public static ImageSprite arrowRightImage      = new ImageSprite("/flecha_Der.png", 0);// Imagen flecha a la derecha
		  public static ImageSprite arrowLeftImage       = new ImageSprite("/flecha_Izq.png", 0);// Imagen flecha a la izquierda
		  public static ImageSprite messagePanelImage    = new ImageSprite("/panel_mensage.png", 0); // Panel de mensajes

		  /**
		   * Empty slots sized for ten menu entries, five options, yes/no and 36 questions. They
		   * stay null until filled.
		   */
		  public static String[] menuLabels       = new String[10];
		  public static String[] optionLabels    = new String[5];
		  public static String[] yesNoLabels     = new String[2];
		  public static String[] questionLabels = new String[36];
		  
		  
		  // Codigos de teclas
		  
		  public static byte keyCodeA = 20;
		  public static byte keyCodeB = 21;
		  public static byte keyCodeC = 26;
		  public static byte keyCodeD = 25;
		  public static byte keyCodeE = 24;
		  public static byte keyCodeF = 22;
		  public static byte keyCodeG = 23;
		  public static byte keyCodeH = 27;
		  public static byte keyCodeI = 28;
		  public static byte keyCodeJ = 29;
		  public static byte keyCodeK = 19;
		  public static byte keyCodeL = 18;
		  public static byte keyCodeM = 17;
		  public static byte keyCodeN = 16;
		  public static byte keyCodeO = 15;

		  
		  public static int selectedIndex  = 0;
		  /**
		   * Fixed when the class loads: 10 menu labels plus 1 gives 11. It does not follow later
		   * changes to menuLabels.
		   */
		  public static int maxIndex       = menuLabels.length + 1;

		  // Contiene la tabla de caracteres relacionados con las teclas del celular
		        public static final char[][] keypadLetters = {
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
		   * Room for up to 100 entries.
		   */
		  public static String[] history          = new String[100];
		  public static byte     lastKey          = -1;
		  /**
		   * Both take lastKey's starting value of -1. -1 is not a row index in keypadLetters.
		   */
		  public static byte     previousKey      = lastKey;
		  public static byte     pendingKey       = lastKey;
		  public static long     timeoutMillis    = 10;
		  public static byte     speed            = 6;
		  /**
		   * Starts with one space, not empty.
		   */
		  public static StringBuffer  inputBuffer      = new StringBuffer(" ");
		  public static int      correctCount     = 0;
		  public static int      wrongCount       = 0;
		  /**
		   * Worked out once at class load as 0 + 0 = 0. Later changes to correctCount or
		   * wrongCount do not update it.
		   */
		  public static int      attemptCount     = correctCount + wrongCount;
		  public static int      elapsedTime      = 0;
		  public static int      levelIndex       = 0;
		  public static int      questionIndex    = 0;
		  public static int      hintCount        = 0;
		  public static String   currentText      = "" ;
		  public static int      playerLevel      = 1;
		  public static int      playerStage      = 1;
		  public static int      playerTurn       = 1;
		  public static int      minScore         = 0;
		  public static int      maxScore         = 0;
		  /**
		   * Six entries to match maxAnswers = 6. Every slot starts at -1.
		   */
		  public static int[]    answerSlots      = {-1,-1,-1,-1,-1,-1};
		  public static int[]    userSlots        = {-1,-1,-1,-1,-1,-1};
		  public static int[]    expectedSlots    = {-1,-1,-1,-1,-1,-1};
		  public static int      scrollX          = 0;
		  public static int      scrollY          = 0;
		  public static int      cursorX          = 0;
		  public static int      cursorY          = 0;
		  public static boolean  soundEnabled     = true;
		  public static int      difficulty       = 2;
		  public static int      gameMode         = 2;
		  public static int      category         = 2;
		  public static int      pageIndex        = 0;
		  public static int      pageCount        = 0;
		  public static int      maxAnswers       = 6;
		  public static int      maxQuestions     = 10;
		  public static int      pendingActions   = 0;
		  public static int      retryCount       = 0;
		  public static int      lastAction       = 0;
	

	
	  /**
	   * Six labels from 0 to 100 in steps of 20, likely matching the six answer slots.
	   */
	  public static final String[] percentLabels = {
			  					"0",   "20",  "40",  "60", "80", "100"  
		  };
	  	
	  
	  /**
	   * Six labels from 0 to 200 in steps of 40.
	   */
	  public static final String[] timeLabels = {
			  						"0",	   "40",  "80",  "120", "160", "200"
		  };
	  
	  public static final String[] stepLabels = {
			  						"1", "2", "3", "4"	    
	   };
	  		
	  
	  /**
	   * Short tab captions.
	   */
	  public static String[] tabLabels = new String[] {"Quest." ,"Concep.", "Post." };
	  	
}
