/*
 * Concrete shell whose behaviour comes entirely from BaseShell, adding no members.
 */
package app.shell;

import app.platform.BaseShell;

public final class Shell extends BaseShell {
}
