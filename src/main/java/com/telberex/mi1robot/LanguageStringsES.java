/*
 * Registers every Spanish string the game uses: the constructor stores the given language and
 * country through the inherited setters and then calls inicializa. inicializa passes each error
 * message, menu label, credit line, command name, help step and prompt to setCadena, with the same
 * Spanish phrase as both arguments.
 */
package com.telberex.mi1robot;

/**
 * Hereda de LanguageStrings y devuelve los literales todos en español
 * 
 * @see LanguageStrings
 * 
 */
public class LanguageStringsES extends LanguageStrings{

	/**
	 * Carga todos los literales en español
	 */
	public LanguageStringsES(String pais, String idioma) {
		// Language and country are stored before inicializa runs, so both are already set when the
		// strings are registered.
		this.setIdioma(idioma);
		this.setPais(pais);
		inicializa();
	}
	
	/**
	 * Inicializa los comandos que usa el juego con los literales en español
	 */
	@Override
	public void inicializa(){				
		// Both arguments are the same phrase, so key and text match; editing only one of them
		// makes the key and the text differ, and a key change must be copied wherever that key is
		// used.
		setCadena("No se puede acceder a la webcam", "No se puede acceder a la webcam");
		setCadena("No se ha podido obtener la imagen", "No se ha podido obtener la imagen");
		setCadena("Indica si desea importar 1 o 4 imagenes", "Indica si desea importar 1 o 4 imagenes");
		setCadena("Número gráficos del Robot", "Número gráficos del Robot");
		setCadena("Seleccionar unico gráfico del robot", "Seleccionar unico gráfico del robot");
		setCadena("Seleccionar gráfico Robot-Arriba", "Seleccionar gráfico Robot-Arriba");
		setCadena("Seleccionar gráfico Robot-Abajo", "Seleccionar gráfico Robot-Abajo");
		setCadena("Seleccionar gráfico Robot-Izquierda", "Seleccionar gráfico Robot-Izquierda");
		setCadena("Seleccionar gráfico Robot-Derecha", "Seleccionar gráfico Robot-Derecha");
		setCadena("Seleccionar gráfico escenario", "Seleccionar gráfico escenario");
		setCadena("Debes suministrar una imagen", "Debes suministrar una imagen");
		setCadena("Guardar programas en....", "Guardar programas en....");
		setCadena("Cargar programas de....", "Cargar programas de....");	
		setCadena("No se han podido guardar los programas", "No se han podido guardar los programas");
		// These block errors describe the same cases that Programa.addComando refuses: a FinRepeat
		// or FinIf with no matching opener, and a Sino that does not come right after a FinIf.
		setCadena("Error, cerrando bucle sin haber uno abierto", "Error, cerrando bucle sin haber uno abierto");
		setCadena("Error, abriendo Sino sin haber un Si", "Error, abriendo Sino sin haber un Si");
		setCadena("Error, cerrando if sin haber abierto uno", "Error, cerrando if sin haber abierto uno");
		setCadena("Error, comando incorrecto", "Error, comando incorrecto");
		setCadena("Error, comando velocidad parametros incorrectos", "Error, comando velocidad parametros incorrectos");
		setCadena("Error, comando pintar parametros incorrectos", "Error, comando pintar parametros incorrectos");
		setCadena("Error, comando Esperar parametros incorrectos", "Error, comando Esperar parametros incorrectos");
		setCadena("Error, comando Repetir parametros incorrectos", "Error, comando Repetir parametros incorrectos");
		setCadena("Error, comando If parametros incorrectos", "Error, comando If parametros incorrectos");
		setCadena("El fichero no existe o contiene errores", "El fichero no existe o contiene errores");
		
		// Labels for the board actions and window texts; the version label has no number of its
		// own here.
		setCadena("Cambiar Gráfico Robot...", "Cambiar Gráfico Robot...");
		setCadena("Cambiar Gráfico Escenario...", "Cambiar Gráfico Escenario...");
		setCadena("Cambiar Gráfico Escenario desde Webcam...", "Cambiar Gráfico Escenario desde Webcam...");
		setCadena("Borrar Programas", "Borrar Programas");
		setCadena("Recolocar Robot", "Recolocar Robot");
		setCadena("Guardar Programas", "Guardar Programas");
		setCadena("Cargar Programas", "Cargar Programas");
		setCadena("Su robot se esta configurando", "Su robot se esta configurando");
		setCadena("Mi Primer Robot", "Mi Primer Robot");
		setCadena("Versión", "Versión");
		
		// Main menu entries followed by the credits text, each line registered separately in the
		// order it reads.
		setCadena("Jugar", "Jugar");
		setCadena("Ayuda", "Ayuda");
		setCadena("Créditos", "Créditos");		
		setCadena("Realizado por", "Realizado por");
		setCadena("en colaboración con", "en colaboración con");
		setCadena("la Universidad Nacional", "la Universidad Nacional");
		setCadena("de Educación a Distancia", "de Educación a Distancia");
		setCadena("Idea creativa", "Idea creativa");		
		setCadena("Departamento de Lenguajes", "Departamento de Lenguajes");
		setCadena("y Sistemas Informáticos", "y Sistemas Informáticos");
		setCadena("Supervisor", "Supervisor");
		setCadena("Control de Calidad", "Control de Calidad");
		setCadena("Encuestas", "Encuestas");
		setCadena("Agradecimientos", "Agradecimientos");		
		setCadena("Colegio Maristas de Denia", "Colegio Maristas de Denia");
		setCadena("Colegio Llebeig de Denia", "Colegio Llebeig de Denia");
		setCadena("Colegio Cervantes de Denia", "Colegio Cervantes de Denia");
		setCadena("Colegio Pou de la Muntaya de Denia", "Colegio Pou de la Muntaya de Denia");
		setCadena("Colegio Montgo de Denia", "Colegio Montgo de Denia");
		setCadena("Ceip del Lloma Mas de Betera", "Ceip del Lloma Mas de Betera");
		setCadena("A mi querida gatita por aguantarme", "A mi querida gatita por aguantarme");
		setCadena("A los profes de la UNED por su dedicación", "A los profes de la UNED por su dedicación");
		setCadena("A mis familiares y amigos por estar ahí", "A mis familiares y amigos por estar ahí");
		setCadena("A todos los niños que habeís colaborado", "A todos los niños que habeís colaborado");
		setCadena("A mi tutor por sus consejos", "A mi tutor por sus consejos");		
		setCadena("Y finalmente....", "Y finalmente....");
		setCadena("A este pequeñin....", "A este pequeñin....");
		setCadena("que nació el día que empecé el proyecto.", "que nació el día que empecé el proyecto.");
		setCadena("Y que me ha inspirado con sus travesuras.", "Y que me ha inspirado con sus travesuras.");
		
		// The four move labels follow Movimiento's direction codes in order: abajo 0, arriba 1,
		// izquierda 2, derecha 3.
		setCadena("Mover abajo", "Mover abajo");
		setCadena("Mover arriba", "Mover arriba");
		setCadena("Mover izquierda", "Mover izquierda");
		setCadena("Mover derecha", "Mover derecha");
		setCadena("Esperar a...", "Esperar a...");
		setCadena("Crear programa", "Crear programa");
		setCadena("Cambiar velocidad", "Cambiar velocidad");
		setCadena("Repetir ordenes mientras...", "Repetir ordenes mientras...");
		setCadena("Fin bloque repetir", "Fin bloque repetir");
		setCadena("Saltar", "Saltar");
		setCadena("Transformarse", "Transformarse");
		setCadena("Saludar", "Saludar");
		setCadena("Dormir 5 segundos", "Dormir 5 segundos");
		setCadena("Pintar de un color", "Pintar de un color");
		setCadena("Bailar 5 segundos", "Bailar 5 segundos");
		
		// The step numbers are part of the text itself, so reordering these calls does not
		// renumber them.
		setCadena("1. Arrastra Crear Programa", "1. Arrastra Crear Programa");		
		setCadena("2. Arrastra los comandos que quieras", "2. Arrastra los comandos que quieras");
		setCadena("3. Arrastra Crear Programa para nuevo Programa", "3. Arrastra Crear Programa para nuevo Programa");
		setCadena("4. Hazlos funcionar con el botón Play", "4. Hazlos funcionar con el botón Play");		
		setCadena("Ver ejemplo en video aqui", "Ver ejemplo en video aqui");
		setCadena("Los Repetir deben abrirse y cerrarse", "Los Repetir deben abrirse y cerrarse");		
		setCadena("Los if deben abrirse y cerrarse", "Los if deben abrirse y cerrarse");
		setCadena("Los else deben abrirse y cerrarse", "Los else deben abrirse y cerrarse");
		
		// Texts for the color dialog; the allowed range of 1 to 7 is stated only in the prompt
		// text, and nothing in this class checks it.
		setCadena("Seleccione un color", "Seleccione un color");		
		setCadena("Color", "Color");
		setCadena("Introducir número del 1 al 7", "Introducir número del 1 al 7");

		// Texts for the condition dialog; the single letter or digit it asks for is the kind of
		// value Letra keeps in keyPress.
		setCadena("Seleccione una condicción", "Seleccione una condicción");
		setCadena("Condicion", "Condicion");
		setCadena("Introducir una sóla letra o número", "Introducir una sóla letra o número");
	}
}
