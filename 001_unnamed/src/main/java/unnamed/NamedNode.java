/*
 * Forms a tree of nodes, each with a type, a name and children kept in insertion order.
 * getChildren returns a fresh array on each call. toString prints the subtree recursively as
 * name:type, then the children's strings inside braces with no separator between them, e.g.
 * name:type{child1child2}.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
* This class represents single named node with child nodes.
*/
public final class NamedNode {
	public final ContextId type;
	public final String name;
	private final List children = new ArrayList();

	public NamedNode(ContextId type, String name) {
		this.type = type;
		this.name = name;
	}

	public final NamedNode[] getChildren() {
		return (NamedNode[]) this.children.toArray(new NamedNode[this.children.size()]);
	}

	public final void addChild(NamedNode newChild) {
		this.children.add(newChild);
	}

	public final String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(this.name);
		buffer.append(":");
		buffer.append(this.type);
		NamedNode[] children = this.getChildren();
		if (children.length > 0) {
			buffer.append("{");
			for (int i = 0; i < children.length; i++) {
				buffer.append(children[i].toString());
			}
			buffer.append("}");
		}
		return buffer.toString();
	}
	
}
