/*
 * A Binder interface for delivering callbacks between processes. Stub receives incoming
 * transactions, unpacks each Parcel and calls the matching abstract method. Proxy does the reverse
 * for a remote IBinder, packing arguments and sending them under the same transaction codes.
 * asInterface returns the local object when the binder lives in the same process, and a Proxy
 * otherwise. Both ends must agree on DESCRIPTOR, on each method's code and on the order of the
 * values written, with ParcelHelper adding a presence flag before every Parcelable. Eight calls
 * are one-way; onMessageChannelReady, onPostMessage and requestExtraResult wait for a reply and
 * rethrow any exception from the remote side.
 */
package customtabs;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Binder callback interface, with its local stub and remote proxy.
 */
public interface TabEventCallback extends android.os.IInterface {
  /**
   * Built at class initialisation by turning every $ into a dot. writeInterfaceToken sends this
   * string and enforceInterface checks it, so a peer using any other string has its calls rejected
   * with a SecurityException.
   */
  java.lang.String DESCRIPTOR =
      "android$support$customtabs$ICustomTabsCallback".replace('$', '.');

  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder
      implements customtabs.TabEventCallback {

    /** Attaches the stub as its own local interface, so asInterface finds it in-process. */
    public Stub() {
      // Registers this object under DESCRIPTOR so that queryLocalInterface on this binder returns
      // it.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into a customtabs.TabEventCallback interface, generating
     * a proxy if needed.
     */
    public static customtabs.TabEventCallback asInterface(android.os.IBinder binder) {
      // A null binder yields null, not a Proxy.
      if ((binder == null)) {
        return null;
      }
      // In the same process this returns the implementation itself, so calls run directly without
      // parcelling; for a binder from another process it is null and the binder gets wrapped.
      android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
      if (((iin != null)
          && (iin instanceof customtabs.TabEventCallback))) {
        return (customtabs.TabEventCallback) iin;
      }
      // A new Proxy is made on every call; none is cached.
      return new Proxy(binder);
    }
    @Override public final android.os.IBinder asBinder() {
      return this;
    }
    @Override public final boolean onTransact(
        int code,
        android.os.Parcel data,
        android.os.Parcel reply,
        int flags)
        throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      // The token is checked only for call codes. INTERFACE_TRANSACTION lies outside that range
      // and carries no token.
      if (code >= android.os.IBinder.FIRST_CALL_TRANSACTION
          && code <= android.os.IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code) {
        case android.os.IBinder.INTERFACE_TRANSACTION: {
          // Answers a descriptor query with the string this stub was attached under.
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onNavigationEvent: {
          // Reads must follow the Proxy's write order: the int, then a flagged Bundle.
          this.onNavigationEvent(
              data.readInt(),
              (android.os.Bundle) ParcelHelper.readParcelable(data, android.os.Bundle.CREATOR)
          );
          // One-way: nothing is written to reply, because the Proxy sent none.
          return true;
        }
        case TRANSACTION_onCustomEvent: {
          this.onCustomEvent(
              data.readString(),
              (android.os.Bundle) ParcelHelper.readParcelable(data, android.os.Bundle.CREATOR)
          );
          return true;
        }
        case TRANSACTION_onMessageChannelReady: {
          this.onMessageChannelReady(
              (android.os.Bundle) ParcelHelper.readParcelable(data, android.os.Bundle.CREATOR)
          );
          // onMessageChannelReady and onPostMessage are two-way calls. The Proxy waits and calls
          // readException, so the success header must be written.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onPostMessage: {
          this.onPostMessage(
              data.readString(),
              (android.os.Bundle) ParcelHelper.readParcelable(data, android.os.Bundle.CREATOR)
          );
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onRelationValidated: {
          // The int holding status is decoded as any nonzero value meaning true; the Proxy writes
          // 1 or 0.
          this.onRelationValidated(
              data.readInt(),
              (android.net.Uri) ParcelHelper.readParcelable(data, android.net.Uri.CREATOR),
              data.readInt() != 0,
              (android.os.Bundle) ParcelHelper.readParcelable(data, android.os.Bundle.CREATOR)
          );
          return true;
        }
        case TRANSACTION_requestExtraResult: {
          final android.os.Bundle _result =
              this.requestExtraResult(
                  data.readString(),
                  (android.os.Bundle) ParcelHelper.readParcelable(data, android.os.Bundle.CREATOR)
              );
          // The success header is written before the result, matching the Proxy's readException
          // then readParcelable. A null result goes out as a single 0 int and reads back as null.
          reply.writeNoException();
          ParcelHelper.writeParcelable(reply, _result, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          return true;
        }
        case TRANSACTION_onSizeChanged: {
          // newHeight comes before newWidth, as the Proxy writes them.
          this.onSizeChanged(
              data.readInt(),
              data.readInt(),
              (android.os.Bundle) ParcelHelper.readParcelable(data, android.os.Bundle.CREATOR)
          );
          return true;
        }
        case TRANSACTION_onWarmupReady: {
          this.onWarmupReady(
              (android.os.Bundle) ParcelHelper.readParcelable(data, android.os.Bundle.CREATOR)
          );
          return true;
        }
        case TRANSACTION_onLayoutChanged: {
          // The five ints reach the method in the order the Proxy wrote them: left, top, right,
          // bottom, state.
          this.onLayoutChanged(
              data.readInt(),
              data.readInt(),
              data.readInt(),
              data.readInt(),
              data.readInt(),
              (android.os.Bundle) ParcelHelper.readParcelable(data, android.os.Bundle.CREATOR)
          );
          return true;
        }
        case TRANSACTION_onMinimized: {
          this.onMinimized(
              (android.os.Bundle) ParcelHelper.readParcelable(data, android.os.Bundle.CREATOR)
          );
          return true;
        }
        case TRANSACTION_onUnminimized: {
          this.onUnminimized(
              (android.os.Bundle) ParcelHelper.readParcelable(data, android.os.Bundle.CREATOR)
          );
          return true;
        }
      }
      // Codes missing from the switch go to Binder's default handling. That includes
      // FIRST_CALL_TRANSACTION itself, since the numbering starts one above it.
      return super.onTransact(code, data, reply, flags);
    }
    private static final class Proxy implements customtabs.TabEventCallback {
      /**
       * asBinder returns this remote binder rather than the Proxy itself.
       */
      private android.os.IBinder remote;
      Proxy(android.os.IBinder remote) {
        this.remote = remote;
      }
      @Override public android.os.IBinder asBinder() {
        return this.remote;
      }
      @Override public void onCustomEvent(java.lang.String eventName, android.os.Bundle args)
          throws android.os.RemoteException {
        // Parcel.obtain takes a Parcel from a pool, and the finally block returns it with recycle
        // even when transact throws.
        final android.os.Parcel data = android.os.Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeString(eventName);
          ParcelHelper.writeParcelable(data, args, 0);
          // FLAG_ONEWAY makes transact return without waiting and with no reply Parcel. An
          // exception thrown by the remote method never reaches this caller.
          remote.transact(Stub.TRANSACTION_onCustomEvent, data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
      @Override public void onNavigationEvent(int navigationEvent, android.os.Bundle extras)
          throws android.os.RemoteException {
        final android.os.Parcel data = android.os.Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(navigationEvent);
          ParcelHelper.writeParcelable(data, extras, 0);
          remote.transact(Stub.TRANSACTION_onNavigationEvent, data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
      @Override public void onWarmupReady(android.os.Bundle extras)
          throws android.os.RemoteException {
        final android.os.Parcel data = android.os.Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          ParcelHelper.writeParcelable(data, extras, 0);
          remote.transact(Stub.TRANSACTION_onWarmupReady, data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
      @Override public void onMessageChannelReady(android.os.Bundle extras)
          throws android.os.RemoteException {
        final android.os.Parcel data = android.os.Parcel.obtain();
        final android.os.Parcel reply = android.os.Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          ParcelHelper.writeParcelable(data, extras, 0);
          // Flags 0 makes transact block until the Stub returns; readException then rethrows any
          // exception the remote side wrote, or consumes the success header.
          remote.transact(Stub.TRANSACTION_onMessageChannelReady, data, reply, 0);
          reply.readException();
        } finally {
          // Both Parcels are recycled in finally, the reply first, so neither leaks when transact
          // or readException throws.
          reply.recycle();
          data.recycle();
        }
      }
      @Override public void onRelationValidated(int relation, android.net.Uri requestedOrigin, boolean status, android.os.Bundle extras)
          throws android.os.RemoteException {
        final android.os.Parcel data = android.os.Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(relation);
          ParcelHelper.writeParcelable(data, requestedOrigin, 0);
          // The boolean travels as 1 or 0, since the Stub reads it back with readInt.
          data.writeInt((status)?(1):(0));
          ParcelHelper.writeParcelable(data, extras, 0);
          remote.transact(Stub.TRANSACTION_onRelationValidated, data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
      @Override public void onPostMessage(java.lang.String message, android.os.Bundle extras)
          throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(message);
          ParcelHelper.writeParcelable(_data, extras, 0);
          remote.transact(Stub.TRANSACTION_onPostMessage, _data, _reply, 0);
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public android.os.Bundle requestExtraResult(java.lang.String type, android.os.Bundle args)
          throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        android.os.Bundle _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(type);
          ParcelHelper.writeParcelable(_data, args, 0);
          remote.transact(Stub.TRANSACTION_requestExtraResult, _data, _reply, 0);
          _reply.readException();
          // The result must be read before the finally block recycles _reply; after recycle the
          // Parcel may be reused.
          _result = (android.os.Bundle) ParcelHelper.readParcelable(_reply, Bundle.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        // _result is assigned only when the try block completes, so an exception from transact or
        // readException propagates before this return.
        return _result;
      }
      @Override public void onSizeChanged(int newHeight, int newWidth, android.os.Bundle args)
          throws android.os.RemoteException {
        final android.os.Parcel data = android.os.Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // Height comes before width, matching the order the Stub reads them.
          data.writeInt(newHeight);
          data.writeInt(newWidth);
          ParcelHelper.writeParcelable(data, args, 0);
          remote.transact(Stub.TRANSACTION_onSizeChanged, data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
      @Override public void onMinimized(android.os.Bundle extras)
          throws android.os.RemoteException {
        final android.os.Parcel data = android.os.Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          ParcelHelper.writeParcelable(data, extras, 0);
          remote.transact(Stub.TRANSACTION_onMinimized, data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
      @Override public void onLayoutChanged(int left, int top, int right, int bottom, int state, android.os.Bundle extras)
          throws android.os.RemoteException {
        final android.os.Parcel data = android.os.Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          // The order is left, top, right, bottom, then the layout state. The Stub passes its five
          // ints positionally, so both sides must keep this order.
          data.writeInt(left);
          data.writeInt(top);
          data.writeInt(right);
          data.writeInt(bottom);
          data.writeInt(state);
          ParcelHelper.writeParcelable(data, extras, 0);
          remote.transact(Stub.TRANSACTION_onLayoutChanged, data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
      @Override public void onUnminimized(android.os.Bundle extras)
          throws android.os.RemoteException {
        final android.os.Parcel data = android.os.Parcel.obtain();
        try {
          data.writeInterfaceToken(DESCRIPTOR);
          ParcelHelper.writeParcelable(data, extras, 0);
          remote.transact(Stub.TRANSACTION_onUnminimized, data, null, android.os.IBinder.FLAG_ONEWAY);
        } finally {
          data.recycle();
        }
      }
    }
    /**
     * Codes run contiguously from one to eleven above FIRST_CALL_TRANSACTION. The Stub and Proxy
     * both use these constants, but a peer numbered differently would dispatch calls to the wrong
     * method.
     */
    static final int TRANSACTION_onNavigationEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_onCustomEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_onMessageChannelReady = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_onPostMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_onRelationValidated = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_requestExtraResult = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_onSizeChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_onWarmupReady = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_onLayoutChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_onMinimized = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_onUnminimized = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
  }
  /**
   * Each method here has a Proxy implementation that writes its parameters in declared order and a
   * Stub case that reads them back in the same order.
   */
  void onCustomEvent(java.lang.String eventName, android.os.Bundle args)
      throws android.os.RemoteException;
  void onNavigationEvent(
      int navigationEvent,
      android.os.Bundle extras)
      throws android.os.RemoteException;
  void onMessageChannelReady(android.os.Bundle extras) throws android.os.RemoteException;
  void onWarmupReady(android.os.Bundle extras) throws android.os.RemoteException;
  void onRelationValidated(
      int relation,
      android.net.Uri requestedOrigin,
      boolean status,
      android.os.Bundle extras)
      throws android.os.RemoteException;
  void onPostMessage(
      java.lang.String message,
      android.os.Bundle extras)
      throws android.os.RemoteException;
  /**
   * The only method that returns a value; its Bundle comes back through the reply Parcel and may
   * be null.
   */
  android.os.Bundle requestExtraResult(
      java.lang.String type,
      android.os.Bundle extras)
      throws android.os.RemoteException;
  void onSizeChanged(int newHeight, int newWidth, android.os.Bundle extras)
      throws android.os.RemoteException;
  void onMinimized(android.os.Bundle extras) throws android.os.RemoteException;
  void onLayoutChanged(
      int left,
      int top,
      int right,
      int bottom,
      int state,
      android.os.Bundle extras)
      throws android.os.RemoteException;
  void onUnminimized(android.os.Bundle extras) throws android.os.RemoteException;

  /** Writes and reads a nullable Parcelable behind an int presence flag. */
  final class ParcelHelper {
    /**
     * A null value becomes a single int 0. A non-null Bundle becomes int 1 followed by the
     * Bundle's own data, written with the caller's flags.
     */
    static void writeParcelable(Parcel out, Parcelable parcelable, int flags) {
      if (parcelable != null) {
        out.writeInt(1);
        parcelable.writeToParcel(out, flags);
      } else {
        out.writeInt(0);
      }
    }

    static Object readParcelable(Parcel in, Parcelable.Creator creator) {
      // Any nonzero flag means an object follows. If writer and reader disagree about the flag,
      // every later read in the same Parcel is shifted. The result is untyped, so each caller
      // casts it.
      if (in.readInt() != 0) {
        return creator.createFromParcel(in);
      }
      return null;
    }
  }
}
