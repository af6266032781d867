/*
 * Empty serializable type with no fields; only its class carries meaning.
 */
package com.elvedex.events;

import java.io.Serializable;

public class MiniProgramEvent implements Serializable {
}
