/*
 * English translation table: the constructor stores country and language, then inicializa fills
 * the inherited map with Spanish source strings as keys and English text as values. Callers look a
 * text up by passing the Spanish string to getCadena, so each key must match the caller's literal
 * exactly, including accents, capitals and trailing dots. A key with no entry yields null.
 */
package com.telberex.mi1robot;

public class LanguageStringsEN extends LanguageStrings {

	/**
	 * The base constructor has already created the map, so inicializa can run here; pais and
	 * idioma are only stored and play no part in lookups.
	 */
	public LanguageStringsEN(String pais,String idioma) {
		this.setIdioma(idioma);
		this.setPais(pais);
		this.inicializa();
	}
	
	/**
	 * Every entry goes through put, so a repeated key would keep only its last English value.
	 */
	public void inicializa() {
		
		// Messages for webcam capture failures.
		this.setCadena("No se puede acceder a la webcam", "Cannot access the webcam");
		this.setCadena("No se ha podido obtener la imagen", "Cannot get the image");
		// Prompts for importing either one robot image or four, one per direction, plus the
		// scenario image.
		this.setCadena("Indica si desea importar 1 o 4 imagenes", "Do you want to import 1 or 4 images?");
		this.setCadena("Número gráficos del Robot", "Number of robot's images");
		this.setCadena("Seleccionar unico gráfico del robot","Select one unique image of the robot");
		this.setCadena("Seleccionar gráfico Robot-Arriba", "Select Robot's up image");
		this.setCadena("Seleccionar gráfico Robot-Abajo", "Select Robot's down image");
		this.setCadena("Seleccionar gráfico Robot-Izquierda", "Select Robot's left image");
		this.setCadena("Seleccionar gráfico Robot-Derecha", "Select Robot's right image");
		this.setCadena("Seleccionar gráfico escenario", "Select scenario image");
		this.setCadena("Debes suministrar una imagen", "You must select an image");
		// Titles of the save and load dialogs, and the message for a failed save.
		this.setCadena("Guardar programas en....", "Save programs in....");
		this.setCadena("Cargar programas de....", "Load programs from....");
		this.setCadena("No se han podido guardar los programas", "Programs could not be saved");
		// Errors reported when a program text is read back: unbalanced loop, If and else blocks,
		// unknown commands and bad parameters.
		this.setCadena("Error, cerrando bucle sin haber uno abierto", "Error, closing a loop without being one opened");
		this.setCadena("Error, abriendo Sino sin haber un Si", "Error, opening an else clause without being a previous If clause opened");
		this.setCadena("Error, cerrando if sin haber abierto uno", "Error, closing a If clause without being one opened");
		this.setCadena("Error, comando incorrecto", "Error, wrong command");
		this.setCadena("Error, comando velocidad parametros incorrectos", "Error, Speed's parameters are wrong");
		this.setCadena("Error, comando pintar parametros incorrectos", "Error, Paint's parameters are wrong");
		this.setCadena("Error, comando Esperar parametros incorrectos", "Error, Wait's parameters are wrong");
		this.setCadena("Error, comando Repetir parametros incorrectos", "Error, Loop's parameters are wrong");
		this.setCadena("Error, comando If parametros incorrectos", "Error, If's parameters are wrong");
		this.setCadena("El fichero no existe o contiene errores", "File doesn't exist or it contains errors");
		// Menu entries for changing images, clearing, repositioning, saving and loading.
		this.setCadena("Cambiar Gráfico Robot...", "Change Robot's images...");
		this.setCadena("Cambiar Gráfico Escenario...", "Change Scenario's image...");
		this.setCadena("Cambiar Gráfico Escenario desde Webcam...", "Change Scenario's image from webcam...");
		this.setCadena("Borrar Programas", "Delete programs");
		this.setCadena("Recolocar Robot", "Reset Robot's position");
		this.setCadena("Guardar Programas", "Save programs");
		this.setCadena("Cargar Programas", "Load programs");
		// Message shown while the robot is being set up, followed by the title, version label and
		// main menu options.
		this.setCadena("Su robot se esta configurando", "Your robot is being configurated");
		this.setCadena("Mi Primer Robot", "My First Robot");
		this.setCadena("Versión", "Version");
		this.setCadena("Jugar", "Play");
		this.setCadena("Ayuda", "Help");
		// Credits lines; entries whose English text equals the key are still listed, because a
		// missing key would return null instead of the text.
		this.setCadena("Créditos", "Credits");
		this.setCadena("Realizado por", "Done by");
		this.setCadena("en colaboración con", "in colaboration with");
		this.setCadena("la Universidad Nacional", "National University");
		this.setCadena("de Educación a Distancia", "of Distance Education");
		this.setCadena("Idea creativa", "Creative idea");
		this.setCadena("Departamento de Lenguajes", "Department of Computer");
		this.setCadena("y Sistemas Informáticos","Languages and Systems");
		this.setCadena("Supervisor", "Supervisor");
		this.setCadena("Control de Calidad", "Quality Control");
		this.setCadena("Encuestas", "Surveys");
		this.setCadena("Agradecimientos", "Thanks to");
		this.setCadena("Colegio Maristas de Denia", "Colegio Maristas de Denia");
		this.setCadena("Colegio Llebeig de Denia", "Colegio Llebeig de Denia");
		this.setCadena("Colegio Cervantes de Denia", "Colegio Cervantes de Denia");
		this.setCadena("Colegio Pou de la Muntaya de Denia", "Colegio Pou de la Muntaya de Denia");
		this.setCadena("Colegio Montgo de Denia", "Colegio Montgo de Denia");
		this.setCadena("Ceip del Lloma Mas de Betera", "Ceip del Lloma Mas de Betera");
		// Acknowledgement lines shown at the end of the credits.
		this.setCadena("A mi querida gatita por aguantarme", "To my little baby for putting me up");
		this.setCadena("A los profes de la UNED por su dedicación", "To the teachers of UNED for their dedication");
		this.setCadena("A mis familiares y amigos por estar ahí", "To my family and friends for being there");
		this.setCadena("A todos los niños que habeís colaborado", "To all children that have collaborated");
		this.setCadena("A mi tutor por sus consejos", "My tutor for his advices");
		this.setCadena("Y finalmente....", "and finally ....");
		this.setCadena("A este pequeñin....", "To this little Kitten....");
		this.setCadena("que nació el día que empecé el proyecto.", "who was born the same day as my project");
		this.setCadena("Y que me ha inspirado con sus travesuras.", "and he has inspired me with his naughtiness.");
		// Labels for the program command icons.
		this.setCadena("Mover abajo", "Move down");
		this.setCadena("Mover arriba", "Move up");
		this.setCadena("Mover izquierda", "Move left");
		this.setCadena("Mover derecha", "Move right");
		this.setCadena("Esperar a...", "Wait for...");
		this.setCadena("Crear programa", "Create program");
		this.setCadena("Cambiar velocidad", "Change speed");
		this.setCadena("Repetir ordenes mientras...", "Repeat orders while....");
		this.setCadena("Fin bloque repetir", "End Repeat Block");
		this.setCadena("Saltar", "Jump");
		this.setCadena("Transformarse", "Transform");
		this.setCadena("Saludar", "Greet");
		this.setCadena("Dormir 5 segundos", "Sleep for 5 seconds");
		this.setCadena("Pintar de un color", "Paint one color");
		this.setCadena("Bailar 5 segundos", "Dance for 5 seconds");
		// Numbered help steps and the link to the example video.
		this.setCadena("1. Arrastra Crear Programa", "1. Drag the new program icon");
		this.setCadena("2. Arrastra los comandos que quieras","2. Drag the icons of the rest the program");
		this.setCadena("3. Arrastra Crear Programa para nuevo Programa", "3. Drag the new program icon for a new program");
		this.setCadena("4. Hazlos funcionar con el botón Play", "4. Make you robot work with the play button");
		this.setCadena("Ver ejemplo en video aqui", "See an example video here");
		// Messages for loop, If and else blocks left open or unmatched.
		this.setCadena("Los Repetir deben abrirse y cerrarse", "Loops must be opened and closed");
		this.setCadena("Los if deben abrirse y cerrarse", "Ifs must be opened and closed");
		this.setCadena("Los else deben abrirse y cerrarse", "Elses must be opened and closed");
		// Prompts for choosing a color, a number from 1 to 7 and a single-letter condition; these
		// keys, like the others, must be passed verbatim.
		this.setCadena("Seleccione un color", "Select one color");
		this.setCadena("Color", "Color");
		this.setCadena("Introducir número del 1 al 7", "Write a number from 1 to 7");
		this.setCadena("Seleccione una condicción", "Select a condition");
		this.setCadena("Condicion", "Condition");
		this.setCadena("Introducir una sóla letra o número", "Introduce only one letter or number");
		
		
	}

}
