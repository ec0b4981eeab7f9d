/*
 * Chains a second MoveEffect onto a label when the first effect ends. Mode 0 animates from 1.0 to
 * 0.0 over 0.3, and any other mode from 0.7 to 0.0 over 5. onBegin only casts the action, so any
 * action passed to either method must be an ActorEvent.
 */
package app.game2;

import scene.ActorEvent;
import effects.ActionListener;
import effects.MoveEffect;
import render.Batch;
import text.Label2;

public final class ScoreCallback implements ActionListener
{

  public final int mode;
  public final Label2 target;

    public ScoreCallback(Label2 target, int mode) {
      this.mode = mode;
      this.target = target;
    }
  
  @Override
    public void onEnd(Batch batch, Object action)
    {
        switch (mode) {
        
      // This is the mode that FinishListener uses for its floating bonus label.
      case 0:
      {
        ActorEvent a = (ActorEvent) action;
        MoveEffect anim = new MoveEffect(0.3f, 1.0f, 0.0f, 
          0);
        target.addEffect(anim);
        break;
      }
      
      default:
      {
        ActorEvent a = (ActorEvent) action;
        MoveEffect anim = new MoveEffect(5.0f, 0.7f, 0.0f, 
          0);
        target.addEffect(anim);
        break;
      }
      
    }
      }

    @Override
    public void onBegin(Object action)
    {
      switch (mode) {

        case 0:
        {
          ActorEvent a = (ActorEvent) action;
          break;
        }

        default:
        {
          ActorEvent a = (ActorEvent) action;
          break;
        }

      }
    }
}
