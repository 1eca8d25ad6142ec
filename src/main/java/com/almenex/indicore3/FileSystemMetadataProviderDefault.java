/*
 * Builds a metadata provider whose native side is created from fixed language and type codes.
 */
package com.almenex.indicore3;

public final class FileSystemMetadataProviderDefault extends FileSystemMetadataProviderImpl
{
  public FileSystemMetadataProviderDefault(Profile.Language language, Profile.ObjectType type)
  {
    super(createFileSystemMetadataProvider(language.getCode(), type.getCode()));
    // Undoes one of the references that the FileSystemMetadataProviderImpl constructor adds.
    Utils.releaseObject(getNativePointer());
  }

  private static native long createFileSystemMetadataProvider(int language, int type);
}
