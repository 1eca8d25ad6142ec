/*
 * Wraps a native permissions object held as a long pointer. The constructor registers the pointer
 * with Utils, each checkPermission call checks its argument and calls Utils.processCall before the
 * native overload, and dispose releases the pointer and then zeroes it. Equality and hashing
 * combine the base class result with the pointer.
 */
package com.almenex.indicore3;

class PermissionsImpl extends Permissions
{
	private long mNativePointer;

	private native boolean checkPermissionNative(long instance, int permission);
	private native boolean checkPermissionNative(long instance, int permission, String account);

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = super.hashCode();
		// The 64-bit pointer is folded into an int by XOR of its high and low halves. For
		// 0x100000002 that gives 1 ^ 2 = 3, which is added to 31 times the base hash.
		result = prime * result + (int) (mNativePointer ^ (mNativePointer >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
		{
			return true;
		}
		
		if (!super.equals(obj))
		{
			return false;
		}
			
		if (getClass() != obj.getClass())
		{
			return false;
		}
			
		PermissionsImpl other = (PermissionsImpl) obj;
		if (mNativePointer != other.mNativePointer)
		{
			return false;
		}
		
		return true;
	}

	PermissionsImpl(long nativePointer)
	{
		mNativePointer = nativePointer;
		Utils.addRefObject(mNativePointer);

		// A pointer that Utils.isWrapperObject accepts gets a second addRefObject call, while
		// dispose calls releaseObject only once.
		if (Utils.isWrapperObject(mNativePointer))
		{
			Utils.addRefObject(mNativePointer);
		}
	}

	@Override
	public void dispose() throws IndicoreException
	{
		Utils.releaseObject(mNativePointer);
		mNativePointer = 0;
		super.dispose();
	}

	@Override
	public boolean checkPermission(Permission permission, String account) throws IllegalStateException
	{
		if (permission == null) {
			throw new NullPointerException("permission");
		}

		// A null account falls back to the overload that takes no account.
		if (account == null) {
			return checkPermission(permission);
		}
		else
		{
			Utils.processCall(mNativePointer, "checkPermissionNative");
			return checkPermissionNative(mNativePointer, permission.getCode(), account);
		}
	}

	@Override
	public boolean checkPermission(Permission permission) throws IllegalStateException
	{
		if (permission == null) {
			throw new NullPointerException("permission");
		}

		Utils.processCall(mNativePointer, "checkPermissionNative");
		return checkPermissionNative(mNativePointer, permission.getCode());
	}

	@Override
	protected long getNativePointer() throws IllegalStateException
	{
		return mNativePointer;
	}

}
