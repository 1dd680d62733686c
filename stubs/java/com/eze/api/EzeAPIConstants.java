/*
 * Stand-in for the Cash Point card-reader SDK (Ezetap), which no registry serves: its error texts.
 */
package com.eze.api;

public class EzeAPIConstants {
    public enum EzetapErrors {
        ERROR_MANIFEST_ACTIVITY("The card reader's screen is not declared in the app's manifest");

        private final String errorMessage;

        EzetapErrors(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }
}
