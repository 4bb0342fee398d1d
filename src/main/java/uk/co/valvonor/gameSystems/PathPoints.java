/*
 * One step of a movement path, holding direction, distance and speed; set reuses an existing step
 * and takes the distance as an int.
 */
package uk.co.valvonor.gameSystems;

class PathPoints 
{
	GameObjectMovement.direction direction;
	float dist;
	float speed;

	
public PathPoints(GameObjectMovement.direction direction, float dist, float speed)
{
		this.direction = direction;
		this.dist = dist;
		this.speed = speed;
}
	
public void set(GameObjectMovement.direction direction, int dist, float speed)
{
	this.direction = direction;
	this.dist = dist;
	this.speed = speed;  
}	

}
