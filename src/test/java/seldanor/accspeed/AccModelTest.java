/*
 * Drives an AccModel only through mouse events sent by AccPaneTest.mouse, then checks where the
 * drag leaves punnusY, whether the release set it running, and the startY it starts from.
 */
package seldanor.accspeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;

import org.junit.Test;

import seldanor.util.AccPaneTest;

public class AccModelTest{
	AccModel model = new AccModel();

	void drag(int x, int y, int toY){
		AccPaneTest.mouse(model,MouseEvent.MOUSE_PRESSED,x,y);
		AccPaneTest.mouse(model,MouseEvent.MOUSE_DRAGGED,x,toY);
	}

	@Test
	public void grabAreaAndClamping(){
		// The edges of the mass's box, x 200 to 230 and y 125 to 175 at 1 m, do not grab it.
		int[][] edges = {{200,150},{230,150},{215,125},{215,175}};
		for(int i=0;i<edges.length;i++){
			drag(edges[i][0],edges[i][1],100);
			AccPaneTest.mouse(model,MouseEvent.MOUSE_RELEASED,edges[i][0],100);
			assertEquals(1,model.punnusY,0);
			assertTrue(!model.running);
		}
		// The asserts fit 100 px per metre with y 150 at 1 m, so y 120 gives 0.7 m, while y 0 and
		// 300, which would be -0.5 and 2.5 m, are held at 0.25 and 1.75.
		drag(201,126,0);
		assertEquals(0.25,model.punnusY,0);
		AccPaneTest.mouse(model,MouseEvent.MOUSE_DRAGGED,201,300);
		assertEquals(1.75,model.punnusY,0);
		AccPaneTest.mouse(model,MouseEvent.MOUSE_DRAGGED,201,120);
		AccPaneTest.mouse(model,MouseEvent.MOUSE_RELEASED,201,120);
		assertTrue(model.running);
		assertEquals(0.7,model.startY,1e-9);
		model.pauseSimulation();
	}

	@Test
	public void dropHalfwayStartsAgain(){
		model.currentTime = 1500;
		// From the earlier currentTime, a release at 0.5 m must still start the motion from 0.5 m;
		// the tolerance allows for the motion run before the pause.
		drag(215,150,100);
		AccPaneTest.mouse(model,MouseEvent.MOUSE_RELEASED,215,100);
		model.pauseSimulation();
		assertEquals(0.5,model.punnusY,0.02);
	}
}
