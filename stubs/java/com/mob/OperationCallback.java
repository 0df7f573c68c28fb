// Stand-in for MobSDK's OperationCallback (com.mob): the answer to a MobSDK call. Only its type is named here,
// so it has none of its methods.
package com.mob;

public abstract class OperationCallback<T> {
}
