/*
 * Remote interface that hands out a Messenger and runs integer commands returning a Bundle.
 */
package app.collect;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Messenger;
import android.os.RemoteException;

public interface MessengerService extends IInterface {
  Messenger getMessenger() throws RemoteException;

  Bundle call(int command) throws RemoteException;
}
