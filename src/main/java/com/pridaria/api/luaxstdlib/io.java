/*
 * Static file-system helpers over java.io.File and java.nio.file: existence and kind checks, path
 * joining and resolution, and whole-file text reads and writes whose charset
 * CodePageConverter.convert picks from a code-page number. The M_ values are bit flags for open,
 * and the CP_ values are code pages for the text methods. size, files, folders, createFolder and
 * open always throw UnsupportedOperationException.
 */
package com.pridaria.api.luaxstdlib;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class io {
	public static final int M_OPEN = 1;
	public static final int M_CREATE = 2;
	public static final int M_READ = 16;
	public static final int M_WRITE = 32;
	/**
	 * 48: the read bit 16 or'ed with the write bit 32.
	 */
	public static final int M_READWRITE = M_READ | M_WRITE;
	public static final int M_SHARE_READ = 64;
	public static final int M_SHARE_WRITE = 128;
	/**
	 * 192: both share bits, 64 | 128.
	 */
	public static final int M_SHARE = (M_SHARE_READ | M_SHARE_WRITE);

	public static boolean exists(String p)
	{
		return (new File(p)).exists();
	}

	public static int size(String p)
	{
		throw new UnsupportedOperationException();
	}

	public static boolean isFolder(String p)
	{
		return (new File(p)).isDirectory();
	}

	public static boolean isFile(String p)
	{
		return (new File(p)).isFile();
	}

	public static String[] files(String p)
	{
		throw new UnsupportedOperationException();
	}

	public static String[] folders(String p)
	{
		throw new UnsupportedOperationException();
	}

	/**
	 * The boolean from File.delete is dropped, so a missing or undeletable file goes unreported.
	 */
	public static void delete(String filename)
	{
		(new File(filename)).delete();
	}

	public static void writeTextToFile(String the_filename, String the_text, int the_code_page)
	{
		final Charset encoding = CodePageConverter.convert(the_code_page);
		final Path filename = Paths.get(the_filename);
		try
		{
			// With no options, Files.write creates the file or truncates an existing one, and the
			// checked IOException is rethrown as a RuntimeException.
			Files.write(filename, the_text.getBytes(encoding));
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	public static String readTextFromFile(String the_filename, int the_code_page)
	{
		final Charset encoding = CodePageConverter.convert(the_code_page);
		try
		{
			// Reads the whole file into memory, then decodes it with the chosen charset.
			final byte[] buffer = Files.readAllBytes(Paths.get(the_filename));
			return new String(buffer, encoding);
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
	}

	public static String tempFolder()
	{
		return System.getProperty("java.io.tmpdir");
	}

	public static String combinePath(String base_path, String rel_path)
	{
		File basePath = new File(base_path);
		// Joins the two by File's parent-child rule, so base "logs" and rel "a.txt" give
		// "logs/a.txt" where the separator is '/'.
		File fullPath = new File(basePath, rel_path);
		return fullPath.getPath();
	}

	public static String fullPath(String rel_path)
	{
		return new File(rel_path).getAbsolutePath();
	}

	public static String currentFolder()
	{
		return Paths.get("").toAbsolutePath().toString();
	}

	public static void createFolder(String p)
	{
		throw new UnsupportedOperationException();
	}

	public static file open(String filename, int mode, int share)
	{
		throw new UnsupportedOperationException();
	}

	public static final int CP_ANSI = 437;
	public static final int CP_UTF8 = 65001;
	public static final int CP_UTF7 = 65000;
}
