package com.evtanix.android.supprtthirdqs.aidl;

import android.os.IInterface;

/**
 * The service that a third-party broker's app binds to; MiddlewareProxy keeps the one it was handed.
 */
public interface IQSCommunicationService extends IInterface
{
}
