/*
 * Maps the backend's error codes to Spanish messages for the user, and unknown codes get a generic
 * retry message.
 */
package co.com.melrenor.utils;

/**
 * Turns the codes the backend answers with into messages for the user.
 */
public class ErrorMessageHandler {

    public static String getMessageFromCode(String code) {
        // A null code becomes "700", which has no case, so null and "700" both give the generic
        // message.
        if (code == null) {
            code = "700";
        }
        switch (code) {
            case "701":
                return "Usuario o contraseña incorrectos";
            case "702":
                return "El nombre de usuario ya está registrado";
            case "703":
                return "El correo ya está registrado";
            case "704":
                return "La mascota o el reporte no pertenece a su cuenta";
            case "705":
                return "La caminata no está asignada a su cuenta";
            case "706":
                return "Los datos enviados no son válidos";
            default:
                return "Ocurrió un error, intente de nuevo más tarde";
        }
    }
}
