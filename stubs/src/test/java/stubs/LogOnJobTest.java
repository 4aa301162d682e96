package stubs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import unnamed.AccessResult;
import unnamed.AuthResult;
import unnamed.ComponentType;
import unnamed.ConfigKey;
import unnamed.ConfigName;
import unnamed.DeviceProfile;

/** The log-on form's model: the terminal checks the user and answers the access level. */
public class LogOnJobTest {
	private static DeviceProfile profile() throws Exception {
		ConfigKey key = new ConfigKey(ComponentType.securityLoginModel, ConfigName.DEFAULT);
		return (DeviceProfile) StandIn.model().getComponentsFor(new ConfigKey[] { key }, null).getEntries()[0];
	}

	private static DeviceProfile logIn(AuthResult user, String password) throws Exception {
		DeviceProfile profile = profile();
		profile.login(user, password);
		for (int i = 0; i < 100 && profile.getStatus() == 1; i++)
			Thread.sleep(100);
		return profile;
	}

	@Test
	public void aKnownUserIsGrantedTheLevelTheTerminalAnswers() throws Exception {
		DeviceProfile profile = logIn(AuthResult.ADMIN, "admin");
		assertEquals(AccessResult.GRANTED, profile.getAccess());
		assertEquals(2, profile.getLevel());
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		DeviceProfile profile = logIn(AuthResult.ADMIN, "nimda");
		assertEquals(AccessResult.DENIED, profile.getAccess());
		assertEquals(AuthResult.UNKNOWN, profile.getAuthResult());
	}
}
