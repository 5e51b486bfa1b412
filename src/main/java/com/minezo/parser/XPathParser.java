/*
 * Supplies a table-driven parser with XPath-specific parts. It returns three static short tables
 * through accessor overrides, creates an XPathActions helper that each action call is forwarded to
 * along with the parser, stack and top index, and builds an XPathScanner from a Reader or an
 * InputStream. Both symbol-based and message-based syntax error reports become XPathException.
 */
package com.minezo.parser;

import com.minezo.core.XPathContext;
import com.minezo.core.XPathEvaluator;
import com.minezo.core.XPathException;

import java.io.InputStream;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Stack;

public class XPathParser extends b.a.c_2
{

    protected static final short _action_table[][];
    protected static final short _reduce_table[][];
    protected static final short _production_table[][];

    @Override
    public short[][] a()
    {
        return _action_table;
    }

    @Override
    public short[][] b()
    {
        return _reduce_table;
    }

    @Override
    public short[][] c()
    {
        return _production_table;
    }

    @Override
    protected void d()
    {
        // Action dispatch below depends on this assignment, because until d runs the actions field
        // is null and a would throw NullPointerException.
        actions = new XPathActions(this);
    }

    @Override
    public b.a.b_2 a(int act_num, b.a.c_2 parser, Stack stack, int top)
        throws Exception
    {
        // Whatever doAction returns or throws passes straight back to the caller.
        return actions.doAction(act_num, parser, stack, top);
    }

    @Override
    public int e()
    {
        return 0;
    }

    @Override
    public int f()
    {
        return 1;
    }

    @Override
    public int g()
    {
        return 0;
    }

    @Override
    public int h()
    {
        return 1;
    }

    public XPathParser()
    {
    }

    public XPathParser(b.a.a_2 s)
    {
        super(s);
    }

    public XPathParser(Reader r)
    {
        super(new XPathScanner(r));
        // Only this constructor clears variables explicitly, and a Hashtable field is null by
        // default anyway.
        variables = null;
    }

    public XPathParser(InputStream s)
    {
        super(new XPathScanner(s));
    }

    public static void main(String args[])
    {
        try
        {
            XPathParser parser = new XPathParser(System.in);
            Object result = parser.n().f;
        }
        catch(Exception e)
        {
            System.out.println("caught: " + e);
        }
    }

    @Override
    public void a(String message, Object info)
    {
    }

    @Override
    public void b(String reportedSymbol, Object reportedError)
        throws XPathException
    {
        // The second argument is ignored, so only the reported symbol appears in the message.
        throw new XPathException("Syntax error during parsing: " + reportedSymbol);
    }

    @Override
    public void a(b.a.b_2 location)
    {
    }

    protected XPathActions actions;
    public Hashtable symbols;
    XPathGrammar grammar;
    XPathContext context;
    XPathEvaluator evaluator;
    public Hashtable variables;

    @Override
    public void b(b.a.b_2 symbol)
        throws XPathException
    {
        // The cast throws ClassCastException unless m returns an XPathScanner, and when it does,
        // that scanner's position goes into the exception.
        XPathScanner s = (XPathScanner) m();
        throw new XPathException("XPath Syntax error: " + symbol, s.getPosition());
    }

    // Parse tables are unpacked from their string encoding
    static
    {
        _action_table = b(new String[]{""});
        _reduce_table = b(new String[]{""});
        _production_table = b(new String[]{""});
    }
}
