/*
 * Checks what the sign-in form shows on first start and on a restart after a refused sign-in, then
 * that Exit ends the MIDlet. Name order matters: the memory record store is empty only for the
 * first test, and after exit the MIDlet is gone, which Phone's logout checks for.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** In name order: the first start finds nothing stored, and exit comes last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest extends Phone {

	@Test
	public void startShowsTheSignInFormWithTheDefaults() {
		assertSame(m.get_LoginForm(), m.getDisplay().getCurrent());
		assertEquals("", m.get_userTxt().getString());
		assertEquals("", m.get_passTxt().getString());
		assertEquals(1, m.get_typeGrp().getSelectedIndex());
	}

	@Test
	public void theNextStartShowsTheSignInLastTried() throws Exception {
		// The restart below expects even a refused sign-in to have stored the name, the password
		// and method 2.
		signIn("bob@mail.example", "wrong", 2);
		dismiss();
		m.constructorMainApp();
		assertSame(m.get_LoginForm(), m.getDisplay().getCurrent());
		assertEquals("bob@mail.example", m.get_userTxt().getString());
		assertEquals("wrong", m.get_passTxt().getString());
		assertEquals(2, m.get_typeGrp().getSelectedIndex());
	}

	@Test
	public void whenExitIsPressedTheMIDletEnds() throws Exception {
		// Calls commandAction directly, since no screen follows exit for press to wait on.
		m.commandAction(m.get_exitCommand2(), m.get_LoginForm());
		assertNotSame(m, MIDletBridge.getCurrentMIDlet());
	}
}
