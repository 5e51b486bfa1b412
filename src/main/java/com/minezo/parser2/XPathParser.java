/*
 * Wraps an XPathLexer over a Reader or InputStream and plugs it into the inherited b.a.c_2
 * machinery. The overrides return three static short tables and send each numbered action to a
 * ParserActions object created in d(). Errors reported through the b(...) overloads become
 * XPathException, and the token form also gives the lexer's location. The a(...) report overloads
 * ignore what they receive.
 */
package com.minezo.parser2;

import com.minezo.XPathContext;
import com.minezo.XPathException;
import com.minezo.TraceSink;
import com.minezo.XPathResult;

import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Stack;

public class XPathParser extends b.a.c_2 {

	public static void runSample(String[] args) {
		
		
		try {
			String text = "";
			
			XPathParser Vi = new XPathParser(new StringReader(text));
			// The value in field f of the result of n() is cast to XPathResult; any other type
			// throws ClassCastException, which the catch below prints.
			Object _start = Vi.n().f;
			XPathResult result = (XPathResult) _start;
			System.out.println(result);
		} catch (Exception w) {
			System.out.println("caught: "+w);
		}
	}

	ParseState lexerState;
	
	XPathContext context;
	
	TraceSink tracer;
	
	public void setTracing(boolean mode) {
		
		// The cast assumes an XPathLexer scanner; a parser built through the b.a.a_2 constructor
		// with another scanner fails here.
		XPathLexer lexer = (XPathLexer) m();
		lexer.setTracing(mode);
	}

	// variable symbol table
	public Hashtable variables;

	// dynamic and static symbols
	public Hashtable symbols;

	// production rules
	protected ParserActions actions;

	@Override
	public b.a.b_2 a(int act_num, b.a.c_2 parser, 
		Stack stack, int top)
		throws Exception
	{
		// The actions field is assigned only in d(), so this call needs d() to have run first.
		return actions.doAction(act_num, parser, stack, top);
	}

	@Override
	public short[][] b() {return reduceTable;}

	@Override
	public short[][] c() {return productionTable;}

	@Override
	public short[][] a() {return actionTable;}

	@Override
	protected void d() {
		actions = new ParserActions(this);	
	}

	protected static final short[][] actionTable = b(new String[]{
		""
	});
	protected static final short[][] reduceTable = b(new String[]{
		""
	});
	protected static final short[][] productionTable = b(new String[]{
		""
	});

	@Override
	public int e() {return 0;}
	@Override
	public int f() {return 1;}
	@Override
	public int g() {return 0;}
	@Override
	public int h() {return 1;}

	public XPathParser() {
	}

	public XPathParser(b.a.a_2 scanner) {
		super(scanner);
	}

	public XPathParser(Reader input) {
		super(new XPathLexer(input));

		variables = null;
	}
	
	public XPathParser(InputStream input) {
		super(new XPathLexer(input));
	}

	@Override
	public void a(String message, Object info) {
	}
	
	@Override
	public void b(String message, Object info) throws XPathException {
		throw new XPathException("Syntax error during parsing: "+message);
	}

	@Override
	public void a(b.a.b_2 token) {
	}
	
	@Override
	public void b(b.a.b_2 token) throws XPathException {
		XPathLexer lexer = (XPathLexer) m();
		// Adds the lexer's current location so the error points at the offending input.
		throw new XPathException("XPath Syntax error: "+token, lexer.getLocation());
	}
}
