/*
 * Builds a DOM tree from a string and wraps its root element in an xmlNode. Every failure, whether
 * empty input, a configuration error or a parse error, leaves as exception.create with code 0.
 */
package com.pridaria.api.luaxstdlib;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;

/**
 * Parses XML text into an xmlNode over its root element.
 */
public class xmlParser {
	public xmlParser()
	{

	}

	public xmlNode parse(String xml)
	{
		if (xml == null || xml.length() == 0)
		{
			throw exception.create(0, "Bad parameter");
		}
		try
		{
			// Namespace aware, so xmlNode.getAttributeByName finds attributes by local name.
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			try
			{
				// Makes the parser reject any document that contains a DOCTYPE declaration,
				// wherever the factory supports this feature.
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			}
			catch (ParserConfigurationException e)
			{
				// Android's parser factory knows no features beyond namespaces and validation and
				// rejects this one; parsing must still work there.
			}
			return new xmlNode(factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement());
		}
		catch (Exception e)
		{
			// The caught exception's message is passed on as is, so it may be null for exceptions
			// that carry none.
			throw exception.create(0, e.getMessage());
		}
	}
}
