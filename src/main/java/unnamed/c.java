package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The stored sign-in: user name b, password a and the index of the sign-in method, kept in a
 * RecordStore. With nothing stored, the name and password are empty and the index is 1, the
 * sign-in form's default.
 */
public class c {

	public String b = "";
	public String a = "";
	private int d = 1;

	public c() {
		try {
			RecordStore r = RecordStore.openRecordStore("login", true);
			if (r.getNumRecords() > 0) {
				DataInputStream i = new DataInputStream(new ByteArrayInputStream(r.getRecord(1)));
				b = i.readUTF();
				a = i.readUTF();
				d = i.readInt();
			}
			r.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the index of the sign-in method.
	 */
	public int a() {
		return d;
	}

	/**
	 * Stores the user name, password and index of the sign-in method.
	 */
	public void a(String b, String a, int d) {
		this.b = b;
		this.a = a;
		this.d = d;
		try {
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			DataOutputStream w = new DataOutputStream(o);
			w.writeUTF(b);
			w.writeUTF(a);
			w.writeInt(d);
			byte[] x = o.toByteArray();
			RecordStore r = RecordStore.openRecordStore("login", true);
			if (r.getNumRecords() == 0) {
				r.addRecord(x, 0, x.length);
			} else {
				r.setRecord(1, x, 0, x.length);
			}
			r.closeRecordStore();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
